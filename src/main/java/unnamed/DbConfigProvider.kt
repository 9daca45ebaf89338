package unnamed

import android.os.Bundle

/**
 * The databases' open settings, one bundle per database name: "passDbName" (another file name)
 * and "passphrase". No store of them exists in this build, so every bundle is empty and each
 * database falls back to its own name and AppContextHolder.getPassphrase.
 */
object DbConfigProvider {
    val instance: DbConfigProvider
        get() = this

    fun getBundle(dbName: String): Bundle = Bundle()

    fun getConfigBundle(dbName: String): Bundle = getBundle(dbName)

    fun getDbConfig(dbName: String): Bundle = getBundle(dbName)
}
