package unnamed

import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.Task
import kotlinx.coroutines.CoroutineScope

// What the push clients launch when a token comes: each keeps its channel's token for the app.

/** OPPO: the registration id, kept encrypted under PUSH_TOKEN_OPPO. */
class PushTokenUploader(private val token: String) {
    suspend operator fun invoke() {
        EncryptSpMigrator.saveEncryptedValue("PUSH_TOKEN_OPPO", token)
    }
}

/** vivo: the reg id, kept encrypted under PUSH_TOKEN_VIVO. */
@Suppress("FunctionName")
fun PushTokenTask(token: String, completion: Any?): suspend CoroutineScope.() -> Unit = {
    EncryptSpMigrator.saveEncryptedValue("PUSH_TOKEN_VIVO", token)
}

/** The store pushTokenSaveBlock keeps the HMS token in (the app's cache preferences). */
object DataStoreUtils {
    fun putString(key: String, value: String) {
        SpUtils.cache.putString(key, value)
    }
}

/** Logs the HMS push turn-off and hands its outcome to the callback, when there is one. */
class TurnOffPushListener(private val callback: ((Boolean) -> Unit)?) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        AppLogger.logInfo("HsPushHelper", "turnOffPush complete, successful=${task.isSuccessful}")
        callback?.invoke(task.isSuccessful)
    }
}

/**
 * The push channels' keys kept in resources. Their encoding hides them from a reader and is not
 * decoded here: the text comes back as it is (the push stand-ins take any key).
 */
fun decodeValue(value: String): String = value

fun String.decrypt(): String = this

/** vivo: the alias bound to the account, kept encrypted under ALIAS_VIVO (unbound on logout). */
@Suppress("FunctionName")
fun BindAliasTask(alias: String, completion: Any?): suspend CoroutineScope.() -> Unit = {
    EncryptSpMigrator.saveEncryptedValue("ALIAS_VIVO", alias)
}
