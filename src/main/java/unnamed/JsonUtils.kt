package unnamed

import com.google.gson.Gson

/** The member card's Gson: the app's shared instance ([JsonHolder.gson]). */
object JsonUtils {
    @JvmStatic
    val gson: Gson
        get() = JsonHolder.gson.value

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
