/*
 * Receives Xiaomi push callbacks and routes them to the shared PushManager.instance. Arrived
 * notifications and pass-through messages have their fields logged and are then forwarded through
 * forwardToHelper. Clicked notifications are only logged. Register results are parsed from the
 * command and its argument list, and a successful registration uploads the reg id through
 * uploadPushToken. Every override finishes by calling the matching superclass method.
 */
package com.dorbebex.research.push.mi

import android.content.Context
import com.dorbebex.research.push.PushManager
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import unnamed.AppLogger

class MiMessageReceiver : PushMessageReceiver() {
    companion object {
        const val TAG = "MiMessageReceiver"
    }

    override fun onNotificationMessageArrived(context: Context?, message: MiPushMessage?) {
        AppLogger.logDebug(TAG, "onNotificationMessageArrived     message=$message")
        // The message fields are only logged; the forward below passes the message as it came in.
        if (message != null) {
            val mMessage = message.content
            val userAccount = message.userAccount
            val alias = message.alias
            val topic = message.topic
            AppLogger.logDebug(
                TAG,
                "onNotificationMessageArrived    mMessage=$mMessage" +
                        "   userAccount=$userAccount" +
                        "   alias=$alias" +
                        "   topic=$topic"
            )
        }
        PushManager.instance.forwardToHelper(message)
        // The superclass method runs after the forward, so PushManager sees the message before the
        // SDK's default handling.
        super.onNotificationMessageArrived(context, message)
    }

    /**
     * Unlike the arrived and pass-through callbacks, a click is not forwarded to PushManager.
     */
    override fun onNotificationMessageClicked(context: Context?, message: MiPushMessage?) {
        AppLogger.logDebug(TAG, "onNotificationMessageClicked     message=$message")
        if (message != null) {
            val mMessage = message.content
            val userAccount = message.userAccount
            val alias = message.alias
            val topic = message.topic
            AppLogger.logDebug(
                TAG,
                "onNotificationMessageClicked    mMessage=$mMessage" +
                        "   userAccount=$userAccount" +
                        "   alias=$alias" +
                        "   topic=$topic"
            )
        }
        super.onNotificationMessageClicked(context, message)
    }

    override fun onReceivePassThroughMessage(context: Context?, message: MiPushMessage?) {
        if (message != null)
            AppLogger.logDebug(TAG, "onReceivePassThroughMessage     content=${message.content}")
        // The forward takes place even when the message is null, because only the log line above
        // depends on the null check.
        PushManager.instance.forwardToHelper(message)
        super.onReceivePassThroughMessage(context, message)
    }

    override fun onReceiveRegisterResult(
        context: Context?,
        message: MiPushCommandMessage?
    ) {
        AppLogger.logSimple(TAG, "onReceiveRegisterResult     message=$message")
        message?.let {
            val command = it.command
            val arguments = it.commandArguments
            AppLogger.logSimple(
                TAG,
                "onReceiveRegisterResult     command=$command   arguments=$arguments"
            )
            // Each argument is read only when the list is long enough. For example, arguments
            // ["abc"] give cmdArg1 "abc" and cmdArg2 null, and null arguments make both values
            // null.
            val cmdArg1 = if (arguments != null && arguments.size > 0) arguments[0] else null
            val cmdArg2 = if (arguments != null && arguments.size > 1) arguments[1] else null
            AppLogger.logSimple(
                TAG,
                "onReceiveRegisterResult     cmdArg1=$cmdArg1   cmdArg2=$cmdArg2"
            )
            // A successful registration carries the reg id as the first argument
            if ("register" == command) {
                // A result code of zero is the only case treated as success. Any other code skips
                // the token upload, but the superclass is still called.
                if (it.resultCode.toInt() == 0) {
                    val mRegId = cmdArg1
                    AppLogger.logSimple(
                        TAG,
                        "onReceiveRegisterResult   COMMAND_REGISTER     mRegId=$mRegId"
                    )
                    // A null or empty reg id is not uploaded. This matches the empty-token check
                    // in the Huawei service.
                    if (!mRegId.isNullOrEmpty()) {
                        PushManager.instance.uploadPushToken(mRegId)
                    }
                }
            }
        }

        // This runs whether or not the message was null or the registration succeeded.
        super.onReceiveRegisterResult(context, message)
    }

}
