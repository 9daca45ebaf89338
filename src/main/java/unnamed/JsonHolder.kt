/*
 * Holds one lazily built Moshi and a lazy Gson provider, and exposes the Moshi under several
 * property names plus a list parser. Every Moshi accessor reads the same Lazy, so the instance is
 * built on first use and then shared. listFromJson builds a List<type> adapter and returns null
 * instead of throwing.
 */
package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** @suppress */
public object JsonHolder {
    val moshi: Lazy<Moshi> = lazy(MoshiFactory)

    val gson = lazy(GsonProvider)

    /** The held Moshi, for Java callers. */
    @JvmField
    val instance: Lazy<Moshi> = moshi

    val parser: Moshi
        get() = moshi.value

    val jsonMapper: Moshi
        get() = moshi.value

    val jsonFactory: Moshi
        get() = moshi.value

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> listFromJson(json: String?, type: Class<T>): MutableList<T>? = JsonHolder.JsonUtil.listFromJson(json, type) as MutableList<T>?

    @JvmStatic
    fun <T> jsonToList(json: String?, type: Class<T>): MutableList<T>? = listFromJson(json, type)

    object JsonUtil {
        fun getMoshi(): Moshi {
            return moshi.value
        }

        // For example, User.class gives the parameterized type List<User>, and malformed JSON is
        // logged and yields null.
        fun listFromJson(json: String?, type: Class<*>): List<*>? {
            try {
                val converter = getMoshi()
                val types = arrayOf(type)
                val newParameterizedType = Types.newParameterizedType(MutableList::class.java, *types)
                val adapter = converter.adapter<List<*>>(newParameterizedType)
                return adapter.fromJson(json) as List<*>?
            } catch (e: Exception) {
                AppLogger.logDebug("HnJsonUtil", "listFromJson Exception:${AppLogger.describeError(e)} type${type.typeName}")
                return null
            }
        }
    }
}
