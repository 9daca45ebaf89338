/*
 * Moves stored key-value data from up to three older stores into the "custom_mmkv" MMKV store,
 * encrypting each value with CipherScriptFacade on the way, and then exposes helpers built on that
 * store. The object's init block runs once per process on first access and picks one source by
 * checking flags in order: the custom store's own completion flag, then the encryptMMKV flag, then
 * the flag in the "encrypt_preference_pref" MMKV store; with none set it reads the
 * EncryptedSharedPreferences file. Reads go through getDecryptedString, which caches plaintext
 * keyed by ciphertext in an LRU cache.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.LruCache
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 加密sp数据迁移
 * 1、EncryptSp迁移至CustomMMKV
 * 2、encryptMMKV、defaultMMKV迁移至CustomMMKV
 */
object EncryptSpMigrator {
    private const val TAG = "HnEncryptSpUtil"
    /**
     * Destination of every migration path below and the store read by getDecryptedString and by
     * removeValue; multi-process mode lets the app's processes share it, which matters because
     * init, and with it the migration check, runs in each process that touches this object.
     */
    val customMmkvUtils: KeyValueStore = KeyValueStore.getInstance(
        MMKV.MULTI_PROCESS_MODE,
        "custom_mmkv",
        null
    )

    /**
     * Created only on first use by getDecryptedString; keys are stored ciphertexts and values
     * their decrypted text, so a repeated read of the same ciphertext skips decryption.
     */
    val valueCache: Lazy<LruCache<String, String>> =
        lazy { @Suppress("UNCHECKED_CAST") (LruCacheFactory() as LruCache<String, String>) }

    init {
        AppLogger.logInfo(TAG, "init()")
        // Once migrate_to_custom_mmkv is true, every later start skips all migration; the flag is
        // written at the end only when nothing had to be kept for a retry.
        if (!customMmkvUtils.decodeBoolean("migrate_to_custom_mmkv", false)) {
            AppLogger.logInfo(TAG, "init() MIGRATE_TO_ENCRYPT_MMKV=false")
            var keepEncryptSp = false
            val encryptMMKVUtils = KeyValueStore.getInstance(
                MMKV.MULTI_PROCESS_MODE,
                "encrypt_mmkv",
                "encrypt_mmkv"
            )
            //如果encryptMMKV中"migrate_to_encrypt_mmkv"为false，则检查defaultMMKV
            if (!encryptMMKVUtils.decodeBoolean("migrate_to_encrypt_mmkv", false)) {
                val defaultMMKVUtils = KeyValueStore.getInstance(
                    MMKV.MULTI_PROCESS_MODE,
                    "encrypt_preference_pref",
                    null
                )
                if (!defaultMMKVUtils.decodeBoolean("migrate_encrypt_sp_to_mmkv", false)) {
                    //如果defaultMMKV中"migrate_encrypt_sp_to_mmkv"为false，则是EncryptSp迁移至CustomMMKV
                    AppLogger.logInfo(TAG, "migrate EncryptSp to CustomMMKV")
                    // Opened as plain SharedPreferences only to count entries without decrypting;
                    // with zero entries no master key or EncryptedSharedPreferences instance is
                    // created and the file is deleted straight away.
                    val encryptSpObj = AppContext.current()
                        .getSharedPreferences(
                            "encrypt_preference_pref",
                            Context.MODE_PRIVATE
                        )
                    val size = encryptSpObj.all.size
                    AppLogger.logInfo(TAG, "EncryptSp contain size=$size")
                    if (size > 0) {
                        var encryptSp: SharedPreferences?
                        try {
                            // If key or file creation fails, encryptSp stays null, so the copy
                            // step does nothing. The file is then kept for the next start.
                            val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                            encryptSp = EncryptedSharedPreferences.create(
                                "encrypt_preference_pref",
                                masterKeyAlias,
                                AppContext.current(),
                                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                            )
                        } catch (e: GeneralSecurityException) {
                            encryptSp = null
                            AppLogger.logDebugMessage("获取SharedPreferences异常，GeneralSecurityException" + AppLogger.describeError(e))
                        } catch (e: IOException) {
                            encryptSp = null
                            AppLogger.logDebugMessage("获取SharedPreferences异常，　IOException" + AppLogger.describeError(e))
                        }

                        // Worked case: with 3 entries and create throwing, encryptSp is null and
                        // keepEncryptSp becomes true, so besides keeping the file, init also skips
                        // writing the completion flag at the end, which is what makes the next
                        // start run this branch again.
                        keepEncryptSp = encryptSp == null
                        //迁移encryptSp中的数据
                        EncryptSpMigrator.migrateEncryptSp2DefaultMMKV(encryptSp)
                    }
                    //删除EncryptSp
                    if (!keepEncryptSp) {
                        AppContext.current().deleteSharedPreferences("encrypt_preference_pref")
                    }
                } else {
                    //如果defaultMMKV中"migrate_encrypt_sp_to_mmkv"为true，则是defaultMMKV迁移至CustomMMKV
                    AppLogger.logInfo(TAG, "migrate defaultMMKV to CustomMMKV")
                    // Copies first, then starts EncryptStorageInit on an IO coroutine that is not
                    // awaited, so init returns and the completion flag is written while that
                    // coroutine may still be running; the encryptMMKV branch below follows the
                    // same order with MmkvEncryptTask.
                    EncryptSpMigrator.migrateDefaultMMKV2CustomMMKV(defaultMMKVUtils)
                    CoroutineScope(Dispatchers.IO).launch(block = EncryptStorageInit(defaultMMKVUtils))
                }
            } else {
                //如果encryptMMKV中"migrate_to_encrypt_mmkv"为true, 则是encryptMMKV迁移至CustomMMKV
                AppLogger.logInfo(TAG, "migrate encryptMMKV to CustomMMKV")
                EncryptSpMigrator.migrateEncryptMMKV2DefaultMMKV(encryptMMKVUtils)
                CoroutineScope(Dispatchers.IO).launch(block = MmkvEncryptTask(encryptMMKVUtils))
            }
            // keepEncryptSp can only become true in the EncryptSp branch; both MMKV branches
            // always reach this write.
            if (!keepEncryptSp) {
                customMmkvUtils.encode2(true, "migrate_to_custom_mmkv")
            }
        } else {
            AppLogger.logInfo(TAG, "MIGRATE_TO_CUSTOM_MMKV=true")
        }
    }


    /**
     * 迁移EncryptSp数据至CustomMMKV
     *
     * @param encryptSp
     */
    private fun migrateEncryptSp2DefaultMMKV(encryptSp: SharedPreferences?) {

        // isMainProcess is evaluated here only for the log text; migration runs the same in every
        // process.
        AppLogger.logInfo(
            TAG,
            "migrateEncryptSp2defaultMMKV() start encryptSp=" + encryptSp + " is MainProcess=" + isMainProcess
        )
        val customMMKVUtils = customMmkvUtils

        // A null encryptSp (key or file creation failed) makes the whole method a no-op, leaving
        // the source entries untouched.
        encryptSp?.let {
            //encryptSp的内容
            for (key in it.all.keys) {
                //获取encryptSp的value
                val tempValue = it.getString(key, "")
                // Empty and missing values are not copied, so they are lost when the source is
                // cleared after the loop.
                if (tempValue.isNullOrEmpty()) {
                    continue
                }
                //先加密value,再写入CustomMMKV
                val neededCipherTextValue: String = if (!tempValue.isNullOrEmpty()) {
                    CipherScriptFacade.encrypt("custom_mmkv", tempValue.orEmpty())
                } else {
                    tempValue
                }
                // encode2 takes the value first and the key second; keys are copied unchanged and
                // only values are encrypted, under the same "custom_mmkv" argument that
                // getDecryptedString passes to decrypt.
                customMMKVUtils?.encode2(neededCipherTextValue, key)
            }
            // Clearing happens only after every key is copied; apply writes asynchronously, and
            // init deletes the file as soon as this method returns.
            it.edit().clear().apply()
        }
    }

    /**
     * 迁移encryptMMKV数据至CustomMMKV
     *
     * @param srcMMKVUtils
     */
    private fun migrateEncryptMMKV2DefaultMMKV(srcMMKVUtils: KeyValueStore?) {
        AppLogger.logError(
            TAG,
            "migrateEncryptMMKV2DefaultMMKV() start encryptMMKVUtils=" + srcMMKVUtils + " is MainProcess=" + isMainProcess
        )
        srcMMKVUtils?.let {

            val customMMKVUtils = customMmkvUtils ?: return@let

            // A null key array from allKeys yields no iterations; source keys stay in this store
            // after copying.
            val allKeys = it.mmkv.allKeys().orEmpty()

            for (key in allKeys) {
                //获取MMKV中的value
                val tempValue = it.decodeString(key, "")

                if (tempValue.isNullOrEmpty()) {
                    continue
                }
                val neededCipherTextValue: String = if (!tempValue.isNullOrEmpty()) {
                    CipherScriptFacade.encrypt("custom_mmkv", tempValue.orEmpty())
                } else {
                    tempValue
                }
                customMMKVUtils.encode2(neededCipherTextValue, key)

            }
        }
    }

    /**
     * 迁移defaultMMKV数据至CustomMMKV
     *
     * @param srcMMKVUtils
     */
    private fun migrateDefaultMMKV2CustomMMKV(srcMMKVUtils: KeyValueStore?) {
        AppLogger.logInfo(
            TAG,
            "migrateEncryptMMKV2DefaultMMKV() start defaultMMKVUtils=" + srcMMKVUtils + " is MainProcess=" + isMainProcess
        )
        srcMMKVUtils?.let {

            val customMMKVUtils = customMmkvUtils ?: return@let

            // Same per-key copy as migrateEncryptMMKV2DefaultMMKV, reading from the
            // "encrypt_preference_pref" MMKV store that init passes in; empty values are skipped
            // and the source is left as is.
            val allKeys = it.mmkv.allKeys().orEmpty()

            for (key in allKeys) {
                //获取MMKV中的value
                val tempValue = it.decodeString(key, "")

                if (tempValue.isNullOrEmpty()) {
                    continue
                }
                val neededCipherTextValue: String = if (!tempValue.isNullOrEmpty()) {
                    CipherScriptFacade.encrypt("custom_mmkv", tempValue.orEmpty())
                } else {
                    tempValue
                }
                customMMKVUtils.encode2(neededCipherTextValue, key)

            }
        }
    }

    /**
     * Compares the current process name with the package name, which Android uses as the default
     * main process name; read only for migration log lines.
     */
    private val isMainProcess: Boolean
        /**
         * 是否为主进程
         *
         * @return true主进程;false子进程
         */
        get() {
            val processName = DeviceUtils.DeviceUtil.getProcessName()
            val isMain: Boolean = processName == AppContext.current().packageName
            return isMain
        }

    /**
     * 清空mmkv，删除文件
     *
     * @param name 文件名
     * @param store mmkv
     */
    fun clearAndDeleteMmkv(name: String, store: KeyValueStore) {
        // Clears and closes the MMKV instance before deleting its files, so the store's instance
        // is closed once this call returns.
        store.mmkv.clearAll()
        store.mmkv.close()
        // Files are looked up as filesDir/mmkv/name plus a name.crc companion; missing files are
        // skipped and exceptions while deleting are only logged.
        val parentPath = AppContext.current().filesDir.canonicalPath + "/mmkv/"
        try {
            val mmkvFile = File(parentPath + name)
            if (mmkvFile.exists() && mmkvFile.isFile) {
                mmkvFile.delete()
            }
            val crcFile = File(parentPath + name + ".crc")
            if (crcFile.exists() && crcFile.isFile) {
                crcFile.delete()
            }
        } catch (e: Exception) {
            AppLogger.logError(TAG, AppLogger.describeError(e))
        }
    }

    /**
     * Returns defaultValue when the key is absent or stored empty, or when decryption yields an
     * empty string; empty results are never cached.
     */
    fun getDecryptedString(key: String, defaultValue: String): String {
        val securedValue = customMmkvUtils.decodeString(key, "")
        if (securedValue.isNullOrEmpty()) {
            return defaultValue
        }

        val cache = valueCache.value
        // Lookup is by ciphertext, not by key, so two keys holding the same ciphertext share one
        // cache entry.
        var value = cache[securedValue]
        AppLogger.logInfo(TAG, "cache obj=$cache")
        if (value.isNullOrEmpty()) {
            value = if (securedValue.isEmpty()) {
                securedValue
            } else {
                CipherScriptFacade.decrypt("custom_mmkv", securedValue)
            }
            if (value.isEmpty()) {
                return defaultValue
            } else {
                cache.put(securedValue, value)
            }
        }
        return value.orEmpty()
    }


    /**
     * Suspends on Dispatchers.Default until PutValueCoroutine finishes; the block receives the
     * value before the key.
     */
    suspend fun saveEncryptedValue(key: String, originValue: String) {
        withContext(Dispatchers.Default, PutValueCoroutine(originValue, key))
    }


    fun removeValue(key: String) {
        customMmkvUtils.remove(key)
        //同时删除db_viewer中的记录
        val usedInternal = !AppLogger.encryptEnabled
        // The "db_viewer" copy of the key is removed only when AppLogger.encryptEnabled is false.
        if (usedInternal) {
            AppContext.current().getSharedPreferences("db_viewer", Context.MODE_PRIVATE).edit()
                .remove(key).apply()
        }
    }

}
