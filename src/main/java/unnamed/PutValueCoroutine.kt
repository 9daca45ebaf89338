package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** Stores a value encrypted in the custom store; a readable copy goes to "db_viewer" when logs aren't encrypted. */
class PutValueCoroutine(private val value: String, private val key: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        EncryptSpMigrator.customMmkvUtils.encode2(CipherScriptFacade.encrypt("custom_mmkv", value), key)
        if (!AppLogger.encryptEnabled) {
            AppContext.current().getSharedPreferences("db_viewer", Context.MODE_PRIVATE).edit().putString(key, value).apply()
        }
    }
}
