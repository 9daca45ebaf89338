/*
 * Wraps the vivo PushClient behind AppServiceApi: subscribe starts a token task and can bind the
 * account's device id as alias, attach unbinds the stored alias, and newRequest turns vivo message
 * objects into PushMessage by their message id.
 */
package unnamed

import android.content.Context
import com.dorbebex.health.library.account.HnAccountManager
import com.vivo.push.PushClient
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.util.VivoPushException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** InitManager's name for the vivo channel's client. */
typealias VivoPushClient = VivoPushHelper

class VivoPushHelper : AppServiceApi {

    override fun subscribe(
        token: String,
        context: Context,
        it: Boolean,
        execute: PushExecuteCallback
    ) {
        // The token task is launched on the main dispatcher and runs independently of the alias
        // binding below.
        CoroutineScope(Dispatchers.Main).launch(block = PushTokenTask(token, null))
        // 绑定别名
        if (it) {
            AppLogger.logInfo("ViVoPushHelper", "vivo bindAlias")
            //绑定账号
            val model = HnAccountManager
                .accountModel.value
            // With no account model or no device id, an empty alias is bound and reported.
            val alias = model?.deviceId ?: ""
            PushClient.getInstance(context).bindAlias(alias, MultiListenerDelegate(alias))
            val osVersion =
                DeviceUtil.getSystemProperty(
                    "ro.vivo.os.version"
                )
            // Reports the platform name, the OS version property or a fallback text when it reads
            // empty, and the alias.
            execute.invoke("vivo", osVersion.ifEmpty { "unknown_funtouch_os_version" }, alias)

        }
    }

    override fun attach(context: Context, execute: TokenDeleteListener) {
        val sp =
            EncryptSpMigrator.customMmkvUtils
        // Reads the alias saved under ALIAS_VIVO, defaulting to empty, and unbinds it.
        val alias = EncryptSpMigrator.getDecryptedString("ALIAS_VIVO", "")
        PushClient.getInstance(context).unBindAlias(alias, ResourceFormatter())

    }

    override fun initialize2(context: Context) {
        PushClient.getInstance(context).turnOffPush(VivoPushStateListener(context))
    }

    override fun isEnabled(context: Context): Boolean {
        return true;
    }

    /**
     * Calls PushClient.initialize; a VivoPushException is caught and logged instead of
     * propagating.
     */
    override fun shutdown(context: Context) {
        try {
            PushClient.getInstance(context).initialize()
            AppLogger.logWarn(
                "ViVoPushHelper",
                "ViVo Push init success"
            )
        } catch (ex: VivoPushException) {
            AppLogger.logWarn("ViVoPushHelper", "ViVo Push init fail")
            AppLogger.logException("ViVoPushHelper", ex)
        }
    }

    lateinit var tokenNullCallback: () -> Unit

    override fun fetchWithCallbacks(
        context: Context,
        execute: ((String) -> Unit),
        getTokenNull: () -> Unit
    ) {
        // Turns push on with a ListenerDispatcher holding this helper, and keeps getTokenNull for
        // later use through tokenNullCallback.
        PushClient.getInstance(context).turnOnPush(ListenerDispatcher(2, context, this))
        tokenNullCallback = getTokenNull
    }

    override fun <T> newRequest(o: T): PushMessage? {
        when {
            o is UnvarnishedMessage -> {
                AppLogger.logInfo("ViVoPushHelper", "executeMsg: $o")
                // Both vivo message types map to a PushMessage carrying the message id as text;
                // any other object yields null.
                return PushMessage(o.msgId.toString())
            }

            o is UPSNotificationMessage -> {
                AppLogger.logInfo("ViVoPushHelper", "executeMsg: $o")
                return PushMessage(o.msgId.toString())
            }
            else -> {
                return null
            }
        }
    }
}
