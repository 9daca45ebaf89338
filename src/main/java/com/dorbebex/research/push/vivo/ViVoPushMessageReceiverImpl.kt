/*
 * Receives vivo push SDK callbacks and logs each one after the SDK base class has handled it.
 * Notification clicks and pass-through messages are then forwarded to PushManager's
 * forwardToHelper. Registration IDs are only logged.
 */
package com.dorbebex.research.push.vivo

import android.content.Context
import com.dorbebex.research.push.PushManager
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver
import unnamed.AppLogger

class ViVoPushMessageReceiverImpl : OpenClientPushMessageReceiver() {
    companion object {
        private const val TAG = "ViVoPushMessageReceiverImpl"
    }

    override fun onNotificationMessageClicked(context: Context?, msg: UPSNotificationMessage?) {
        super.onNotificationMessageClicked(context, msg)
        AppLogger.logWarn(TAG, "收到通知点击回调： " + msg?.toString())
        // The SDK types the message as nullable, and it is passed on unchanged.
        PushManager.getInstance().forwardToHelper(msg)
    }

    override fun onReceiveRegId(context: Context?, regId: String?) {
        super.onReceiveRegId(context, regId)
        // The registration ID is only logged; this class does not store it.
        AppLogger.logSimple(TAG, "onReceiveRegId： $regId")
    }

    override fun onTransmissionMessage(context: Context?, unvarnishedMessage: UnvarnishedMessage?) {
        super.onTransmissionMessage(context, unvarnishedMessage)
        // The safe call means a null message logs the text "null" instead of throwing.
        AppLogger.logWarn(TAG, "收到透传通知： " + unvarnishedMessage?.message)
        PushManager.getInstance().forwardToHelper(unvarnishedMessage)
    }

}
