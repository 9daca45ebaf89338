package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One MMKV key-value file (id and process mode). decodeInt/decodeLong/getLong take the default
 * before the key, as SpUtils calls them. Where MMKV cannot open a file because its native library
 * is not loaded (a plain JVM host), the same keys are kept in a SharedPreferences file
 * "mmkv_<id>" instead, numbers read back in either width as MMKV does.
 */
class MmkvStore private constructor(id: String, private val kvFile: MMKV?) {

    /** The default MMKV file. */
    constructor() : this("mmkv.default", MMKV.SINGLE_PROCESS_MODE, null)

    private constructor(id: String, mode: Int, cryptKey: String?) : this(id, open(id, mode, cryptKey))

    private val prefs: SharedPreferences? =
        if (kvFile == null) AppContextHolder.getContext().getSharedPreferences("mmkv_$id", Context.MODE_PRIVATE) else null

    /** The MMKV file itself; unavailable where its native library is not loaded. */
    val mmkv: MMKV
        get() = checkNotNull(kvFile) { "MMKV is not available on this host" }

    val store: MmkvStore
        get() = this

    val kv: MmkvStore
        get() = this

    fun encode2(value: Boolean, key: String) {
        kvFile?.encode(key, value) ?: prefs!!.edit().putBoolean(key, value).apply()
    }

    fun encode2(value: Int, key: String) {
        kvFile?.encode(key, value) ?: prefs!!.edit().putInt(key, value).apply()
    }

    fun encode2(value: Long, key: String) {
        kvFile?.encode(key, value) ?: prefs!!.edit().putLong(key, value).apply()
    }

    fun encode2(value: String?, key: String) {
        kvFile?.encode(key, value) ?: prefs!!.edit().putString(key, value).apply()
    }

    /** Writes at once and tells whether the value was stored. */
    fun save(value: String?, key: String): Boolean =
        kvFile?.encode(key, value) ?: prefs!!.edit().putString(key, value).commit()

    fun remove(key: String) {
        kvFile?.removeValueForKey(key) ?: prefs!!.edit().remove(key).apply()
    }

    fun decodeBoolean(key: String, defaultValue: Boolean): Boolean =
        kvFile?.decodeBool(key, defaultValue) ?: prefs!!.getBoolean(key, defaultValue)

    fun decodeInt(defaultValue: Int, key: String): Int =
        kvFile?.decodeInt(key, defaultValue) ?: ((prefs!!.all[key] as? Number)?.toInt() ?: defaultValue)

    fun decodeLong(defaultValue: Long, key: String): Long =
        kvFile?.decodeLong(key, defaultValue) ?: ((prefs!!.all[key] as? Number)?.toLong() ?: defaultValue)

    fun getLong(defaultValue: Long, key: String): Long = decodeLong(defaultValue, key)

    fun decodeString(key: String, defaultValue: String?): String? =
        if (kvFile != null) kvFile.decodeString(key, defaultValue) else prefs!!.getString(key, defaultValue)

    fun clearAll() {
        kvFile?.clearAll() ?: prefs!!.edit().clear().apply()
    }

    /** Copies every entry of [source] into this store; gives the number of entries copied. */
    fun importFromSharedPreferences(source: SharedPreferences): Int {
        if (kvFile != null) {
            return kvFile.importFromSharedPreferences(source)
        }
        val all = source.all
        val editor = prefs!!.edit()
        for ((key, value) in all) {
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is String -> editor.putString(key, value)
                is Set<*> -> editor.putStringSet(key, value.filterIsInstance<String>().toSet())
            }
        }
        editor.apply()
        return all.size
    }

    companion object {
        /** Set once MMKV.initialize has run (CommonFirstStartup). */
        @JvmField
        val isInitialized = AtomicBoolean(false)

        @JvmStatic
        fun getInstance(mode: Int, id: String, cryptKey: String?): MmkvStore = MmkvStore(id, mode, cryptKey)

        private fun open(id: String, mode: Int, cryptKey: String?): MMKV? = try {
            MMKV.mmkvWithID(id, mode, cryptKey)
        } catch (e: RuntimeException) {
            AppLogger.logWarn("MmkvStore", "mmkvWithID $id failed: " + AppLogger.describeError(e))
            null
        } catch (e: LinkageError) {
            AppLogger.logWarn("MmkvStore", "mmkvWithID $id failed: " + AppLogger.describeError(e))
            null
        }
    }
}

/** The migration code's name for [MmkvStore]. */
typealias KeyValueStore = MmkvStore
