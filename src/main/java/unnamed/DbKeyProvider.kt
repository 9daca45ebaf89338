/*
 * Resolves the per-process database key string and keeps it in a volatile cache. All resolution
 * runs while holding the object's monitor. The getter tries, in order: the cache; the "dbKey"
 * entry of the default SpUtils store; the legacy value from EncryptSpMigrator, which it moves into
 * SpUtils; a provider class loaded by name, outside the ":DaemonService" process; and last a newly
 * generated random key. Migrations and creations also leave a note in the "db_viewer" shared
 * preferences, keyed by process tag, holding only the key length when AppLogger.encryptEnabled is
 * set.
 */
package unnamed

import android.content.Context
import java.security.SecureRandom

object DbKeyProvider {
    @JvmField
    @Volatile
    var cachedDbKey = ""

    val dbKey: String
        get() {
            // Only one thread resolves at a time, so a second caller waits and then finds the key
            // the first one cached instead of making its own.
            synchronized(this) {
                if (cachedDbKey.isEmpty()) {
                    cachedDbKey = SpUtils.getDefault().getString("dbKey", "") ?: ""
                    AppLogger.logInfo("DBEncryptUtil", "read db_key:" + (if (AppLogger.encryptEnabled) cachedDbKey.length.toString() else cachedDbKey))
                    if (cachedDbKey.isEmpty()) {
                        // If the legacy lookup returns null, the !! throws NullPointerException
                        // out of the getter.
                        val decryptedString = EncryptSpMigrator.getDecryptedString("dbKey", "")!!
                        AppLogger.logInfo("DBEncryptUtil", "read db_key from old:" + (if (AppLogger.encryptEnabled) decryptedString.length.toString() else decryptedString))
                        if (decryptedString.isNotEmpty()) {
                            cachedDbKey = decryptedString
                            // The value is written to the default store before the legacy entry is
                            // removed below, so at every point at least one store still holds it.
                            SpUtils.putString(SpUtils.getDefault(), "dbKey", decryptedString)
                            val key = "migrate_db_key_" + ProcessInfoUtil.getProcessTag()
                            val value = if (AppLogger.encryptEnabled) decryptedString.length.toString() else decryptedString
                            AppContextHolder.getContext().getSharedPreferences("db_viewer", 0).edit()
                                .putString(key, value).apply()
                            EncryptSpMigrator.removeValue("dbKey")
                        }
                    }
                }

                if (cachedDbKey.isEmpty()) {
                    AppLogger.logError("DBEncryptUtil", "read db_key fail")
                    val processName = ProcessInfoUtil.getProcessName()
                    // With a null context the compared name becomes "null:DaemonService", so the
                    // provider path is taken.
                    val context: Context? = AppContextHolder.getContext()
                    // 非守护进程时先尝试从提供者服务取得密钥
                    if (processName != (context?.packageName + ":DaemonService")) {
                        var newDbKey = ""
                        AppLogger.logError("DBEncryptUtil", "createDataService by name")
                        var service: Labeled? = null
                        try {
                            // Any Exception here, such as a missing class or a failed cast to
                            // Labeled, just leaves service null.
                            service = Class.forName("com.health.provider.service.LibraryUtilProvider").newInstance() as Labeled
                        } catch (e: Exception) {
                            AppLogger.logDebug("DBEncryptUtil", "createDataService fail")
                        }
                        if (service != null) {
                            newDbKey = service.describe()
                        } else {
                            AppLogger.logDebug("DBEncryptUtil", "db init service is null")
                        }
                        if (!newDbKey.isNullOrEmpty()) {
                            AppLogger.logSimple("DBEncryptUtil", "get newDbKey:" + (if (AppLogger.encryptEnabled) newDbKey.length.toString() else newDbKey))
                            cachedDbKey = newDbKey
                            // This key is kept only in the in-memory cache and is not written to
                            // SpUtils, so a fresh process asks the provider again.
                            return newDbKey
                        } else {
                            AppLogger.logError("DBEncryptUtil", "can not get newKey from subprocess")
                        }
                    }

                    if (cachedDbKey.isEmpty()) {
                        // The random part is 32 bytes written as lowercase hex.
                        val randomBytes = ByteArray(32).also { SecureRandom.getInstanceStrong().nextBytes(it) }
                        // Each of the 32 bytes gives two hex digits, so 0x0a and 0xff become
                        // "0aff" and the key is "dbKey_" plus 64 characters, 70 in all, which is
                        // the length the logs show.
                        val newDbString = "dbKey_" + randomBytes.joinToString("") { "%02x".format(it) }
                        AppLogger.logError("DBEncryptUtil", "create db_key:" + (if (AppLogger.encryptEnabled) newDbString.length.toString() else newDbString))
                        val spUtils = SpUtils.getDefault()
                        // The save result is only logged; the new key is cached and returned even
                        // when saving fails.
                        val saveResult = spUtils.mmkv.save(newDbString, "dbKey")
                        AppLogger.logError("DBEncryptUtil", "save db_key result: $saveResult")
                        val key = "create_db_key_" + ProcessInfoUtil.getProcessTag()
                        val value = if (AppLogger.encryptEnabled) newDbString.length.toString() else newDbString
                        AppContextHolder.getContext().getSharedPreferences("db_viewer", 0).edit()
                            .putString(key, value).apply()
                        cachedDbKey = newDbString
                    }
                }

                return cachedDbKey
            }
        }
}
