/*
 * Wraps a named key-value store with typed put and get methods. Constructing an instance opens the
 * store for the given mode and name and moves entries from the same-named SharedPreferences into
 * it. SpUtilsFactory.getInstance2 resolves the name and mode, then hands out one cached instance
 * per name from spMap under a lock on the SpUtils class. The companion's many properties and
 * functions are aliases that reach the default store or forward to instance setters.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import java.util.HashMap

@SuppressLint("ApplySharedPref")
class SpUtils(
    mode: Int,
    mParamPrefsName: String
) {

    /**
     * Store opened for this mode and name; every put and get goes through it.
     */
    val mmkv: MmkvStore = MmkvStore.getInstance(mode, mParamPrefsName, null)

    init {
        // 将同名 SharedPreferences 中的数据导入后清空原文件
        val context = AppContextHolder.getContext()
        // Migration runs on each construction: the same-named SharedPreferences are cleared only
        // when at least one entry was imported, and a null context or empty name skips the step.
        if (context != null && !TextUtils.isEmpty(mParamPrefsName)) {
            val spns = context.getSharedPreferences(mParamPrefsName, Context.MODE_PRIVATE)
            val all = mmkv.importFromSharedPreferences(spns)
            if (all > 0) {
                spns.edit().clear().apply()
            }
        }
    }

    fun putInt(key: String, value: Int) {
        mmkv.encode2(value, key)
    }

    fun putLong(key: String, value: Long) {
        mmkv.encode2(value, key)
    }

    fun putString(key: String, value: String?) {
        mmkv.encode2(value, key)
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode2(value, key)
    }

    fun remove(key: String) {
        mmkv.remove(key)
    }


    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.store.decodeBoolean(key, defaultValue);
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return mmkv.store.decodeInt(defaultValue, key).toInt();
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return mmkv.store.decodeLong(defaultValue, key).toLong();
    }

    fun getString(key: String, defaultValue: String?): String? {
        return mmkv.store.decodeString(key, defaultValue);
    }

    object SpUtilsFactory {
        val default: SpUtils
            get() = getInstance2(1, "");

        /**
         * Example: getInstance2(1, "") becomes name spUtils with mode 2. The cache key ignores
         * mode, so a later getInstance2(5, "spUtils") returns that same mode-2 instance.
         */
        fun getInstance2(multiProcess: Int, spName: String): SpUtils {
            var mmapId: Int
            var spName = spName

            // 名称为空时使用 "spUtils"，空名称与 "shangyizhijia_bangshou_pref" 均使用模式 2
            if (spName.isBlank()) {
                spName = "spUtils"
                mmapId = 2
            } else if ("shangyizhijia_bangshou_pref" == spName) {
                mmapId = 2
            } else {
                mmapId = multiProcess
            }

            // 从cache中尝试获取，避免重复创建
            val sp = synchronized(SpUtils::class.java) { spMap[spName] }
            // Reads and the insert lock on SpUtils::class.java because spMap is a plain HashMap;
            // the re-check inside the lock keeps two threads from each creating and migrating a
            // store for one name.
            if (sp == null) {
                // 不存在，创建新的，并缓存
                synchronized(SpUtils::class.java) {
                    if (spMap[spName] == null) {
                        spMap.put(spName, SpUtils(mmapId, spName))
                    }
                    return spMap[spName]!!
                }
            }
            return sp
        }
    }

    companion object {
        /**
         * Instances by resolved name; access it under the SpUtils class lock as getInstance2 does.
         */
        @JvmField
        val spMap = HashMap<String, SpUtils>()

        // The default store under the names its callers use.
        @get:JvmName("defaultValue")
        val default: SpUtils
            get() = SpUtilsFactory.default

        @get:JvmName("cacheValue")
        val cache: SpUtils
            get() = SpUtilsFactory.default

        @get:JvmName("instanceValue")
        val instance: SpUtils
            get() = SpUtilsFactory.default

        @get:JvmName("sDefaultInstanceValue")
        val sDefaultInstance: SpUtils
            get() = SpUtilsFactory.default

        /**
         * Like the properties above, these functions all return SpUtilsFactory.default; only
         * getInstance(mode, spName) reaches another store.
         */
        @JvmStatic
        fun getDefault(): SpUtils = SpUtilsFactory.default

        @JvmStatic
        fun defaultFileName(): SpUtils = SpUtilsFactory.default

        @JvmStatic
        fun default(): SpUtils = SpUtilsFactory.default

        @JvmStatic
        fun getInstance(): SpUtils = SpUtilsFactory.default

        @JvmStatic
        fun getInstance(mode: Int, spName: String): SpUtils = SpUtilsFactory.getInstance2(mode, spName)

        @JvmStatic
        fun cache(): SpUtils = SpUtilsFactory.default

        @JvmStatic
        fun getCache(): SpUtils = SpUtilsFactory.default

        @JvmStatic
        fun defaultSp(): SpUtils = SpUtilsFactory.default

        @JvmStatic
        fun getsDefault(): SpUtils = SpUtilsFactory.default

        @JvmStatic
        fun getSp(): SpUtils = SpUtilsFactory.default

        @JvmStatic
        fun getSpName(): SpUtils = SpUtilsFactory.default

        /**
         * Static forwards to the instance setters; put and putValue both store a Long through
         * putLong.
         */
        @JvmStatic
        fun putString(sp: SpUtils, key: String, value: String?) = sp.putString(key, value)

        @JvmStatic
        fun putInt(sp: SpUtils, key: String, value: Int) = sp.putInt(key, value)

        @JvmStatic
        fun putLong(sp: SpUtils, key: String, value: Long) = sp.putLong(key, value)

        @JvmStatic
        fun putBoolean(sp: SpUtils, key: String, value: Boolean) = sp.putBoolean(key, value)

        @JvmStatic
        fun put(sp: SpUtils, key: String, value: Long) = sp.putLong(key, value)

        @JvmStatic
        fun putValue(sp: SpUtils, key: String, value: Long) = sp.putLong(key, value)
    }
}

/** The app start's name for [SpUtils]. */
typealias CacheAccessor = SpUtils
