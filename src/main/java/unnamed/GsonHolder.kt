package unnamed

import com.google.gson.Gson

/** The app's shared Gson, for the JS-bridge answers. */
object GsonHolder {
    @JvmStatic
    val gson: Gson = Gson()
}
