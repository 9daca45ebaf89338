/*
 * Implements AppServiceApi on top of HeytapPushManager. fetchWithCallbacks checks device support,
 * decrypts the app key and secret from string resources and registers with pushCallback. On
 * success, pushCallback uploads the register ID through PushManager, enables the notification
 * switch and queries status. On failure, it runs the stored token-null handler. subscribe uploads
 * a token in a main-thread coroutine and can report vendor and ROM version. newRequest maps
 * DataMessage payloads to PushMessage. initialize2 and attach unregister, and shutdown runs
 * HeytapPushManager.init.
 */
package unnamed

import android.content.Context
import com.heytap.msp.push.HeytapPushManager
import com.heytap.msp.push.callback.ICallBackResultService
import com.heytap.msp.push.mode.DataMessage
import com.dorbebex.research.R
import com.dorbebex.research.push.PushManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OppoPushHelper : AppServiceApi {

    /**
     * Holds the getTokenNull lambda from the latest fetchWithCallbacks call. Only onRegister's
     * failure branch invokes it.
     */
    private var tokenNullCallback: (() -> Unit)? = null

    /**
     * Passed to enableAppNotificationSwitch after a successful registration.
     */
    private val pushBridge = MessageBuilder

    private val pushCallback: ICallBackResultService = object : ICallBackResultService {

        init {
            AppLogger.logDebug("OppoPushHelper", "oppo mPushCallback init")
        }

        override fun onGetPushStatus(code: Int, status: Int) {
            // Both values must be zero to count as normal. Any other pair is only logged as an
            // error, with no retry.
            if (code == 0 && status == 0) {
                AppLogger.logInfo("OppoPushHelper", "OPPO Push Status Normal code=$code,status=$status")
            } else {
                AppLogger.logInfo("OppoPushHelper", "OPPO Push Status Error code=$code,status=$status")
            }
        }

        override fun onGetNotificationStatus(code: Int, status: Int) {
            if (code == 0 && status == 0) {
                AppLogger.logInfo("OppoPushHelper", "OPPO Push NotificationStatus Normal code=$code,status=$status")
            } else {
                AppLogger.logInfo("OppoPushHelper", "OPPO Push NotificationStatus Error code=$code,status=$status")
            }
        }

        override fun onError(code: Int, message: String) {
            AppLogger.logInfo("OppoPushHelper", "onError code : $code   message : $message")
        }

        // Code 0 is success: the register ID is uploaded as the push token, then the notification
        // switch is enabled and push and notification status are requested.
        override fun onRegister(code: Int, registerID: String) {
            if (code == 0) {
                AppLogger.logSimple("OppoPushHelper", "OPPO Push Register Success registerId:$registerID")
                PushManager.getInstance().uploadPushToken(registerID)
                //开通消息通道回执的接口
                HeytapPushManager.enableAppNotificationSwitch(pushBridge)
                HeytapPushManager.getPushStatus()
                HeytapPushManager.getNotificationStatus()
            } else {
                // The caller's token-null handler runs before the failure is logged; the
                // registerID argument is logged as the message.
                tokenNullCallback?.invoke()
                AppLogger.logInfo("OppoPushHelper", "OPPO Push Register Fail code=$code,msg=$registerID")
            }
        }

        override fun onUnRegister(code: Int) {
            if (code == 0) {
                AppLogger.logInfo("OppoPushHelper", "OPPO Push UnRegister Success code=$code")
            } else {
                AppLogger.logInfo("OppoPushHelper", "OPPO Push UnRegister Fail code=$code")
            }
        }

        override fun onSetPushTime(code: Int, result: String) {
            AppLogger.logInfo("OppoPushHelper", "SetPushTime code=$code,result:$result")
        }
    }

    /**
     * Only DataMessage instances yield a PushMessage, keyed by messageID. Any other type,
     * including null, falls to the else branch and returns null.
     */
    override fun <T> newRequest(message: T): PushMessage? {
        when (message) {
            is DataMessage -> {
                AppLogger.logInfo("OppoPushHelper", "executeMsg: $message")
                return PushMessage(message.messageID)
            }
            else -> return null
        }
    }

    /**
     * The only call here is HeytapPushManager.unRegister.
     */
    override fun initialize2(context: Context) {
        HeytapPushManager.unRegister()
    }

    /**
     * Calls HeytapPushManager.init with true as its second argument. Any exception is logged and
     * swallowed, so the caller continues normally.
     */
    override fun shutdown(context: Context) {
        try {
            HeytapPushManager.init(context, true)
            AppLogger.logWarn("OppoPushHelper", "OPPO Push init success")
        } catch (e: Exception) {
            AppLogger.logWarn("OppoPushHelper", "OPPO Push init fail")
            AppLogger.logException("OppoPushHelper", e)
        }
    }

    override fun fetchWithCallbacks(
        context: Context,
        execute: (String) -> Unit,
        getTokenNull: () -> Unit
    ) {
        // Unsupported devices skip registration entirely, but tokenNullCallback is still replaced
        // below.
        val isSupportPush: Boolean = HeytapPushManager.isSupportPush(context)
        AppLogger.logInfo("OppoPushHelper", "OPPO isSupportPush  ${isSupportPush}")
        if (isSupportPush) {
            val appKeyEnc = ResourceUtils.getString(R.string.oppo_app_key_enc)
            val appSecretEnc = ResourceUtils.getString(R.string.oppo_app_secret_enc)
            val oppoKey = appKeyEnc.decrypt()
            val oppoSecret = appSecretEnc.decrypt()
            // The return value is discarded; the register ID that gets used is the one delivered
            // to onRegister.
            HeytapPushManager.getRegisterID()
            if (oppoKey.isNullOrEmpty() || oppoSecret.isNullOrEmpty()) {
                AppLogger.logInfo("OppoPushHelper", "Get push registration info: it is empty.")
                // Null or empty credentials still lead to a register call, with placeholder
                // strings, so both branches register pushCallback.
                HeytapPushManager.register(context, "empty", "empty", pushCallback)
            } else {
                AppLogger.logInfo("OppoPushHelper", "Get push registration info: success")
                HeytapPushManager.register(context, oppoKey, oppoSecret, pushCallback)
            }
        }
        // Each call replaces any previous handler.
        tokenNullCallback = getTokenNull
    }

    override fun subscribe(
        token: String,
        context: Context,
        notifyResult: Boolean,
        execute: PushExecuteCallback
    ) {
        // launch returns at once, so the execute callback below can fire before the token upload
        // finishes.
        CoroutineScope(Dispatchers.Main).launch {
            val tokenUploader = PushTokenUploader(token)
            tokenUploader()
        }
        if (notifyResult) {
            // Reports the vendor tag, the ROM version property (or a fallback string when the
            // property is empty) and an empty third value.
            execute.invoke(
                "oppo",
                DeviceUtil.getSystemProperty("ro.build.version.opporom")
                    .ifEmpty { "unknown_color_os_version" },
                ""
            )
        }
    }

    /**
     * Unregisters only; the TokenDeleteListener is not called in this method.
     */
    override fun attach(context: Context, execute: TokenDeleteListener) {
        HeytapPushManager.unRegister()
    }

    /**
     * Reflects device support for the push SDK only, not whether registration succeeded.
     */
    override fun isEnabled(context: Context): Boolean {
        return HeytapPushManager.isSupportPush(context)
    }
}
