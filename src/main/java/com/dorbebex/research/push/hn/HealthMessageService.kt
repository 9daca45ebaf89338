/*
 * Handles Honor push callbacks. A data message is logged and passed to
 * PushManager.instance.forwardToHelper, and a refreshed token is passed to uploadPushToken.
 */
package com.dorbebex.research.push.hn

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import com.dorbebex.research.push.PushManager
import unnamed.AppLogger

class HealthMessageService : HonorMessageService() {

    override fun onMessageReceived(msg: HonorPushDataMsg?) {
        super.onMessageReceived(msg)
        // A null message is logged as a warning and dropped, so forwardToHelper never receives
        // null.
        if (msg == null) {
            AppLogger.logWarn(TAG, " Received message entity is null!")
            return
        }
        AppLogger.logWarn(TAG, "Received msg.data:  ${msg.data}")

        PushManager.instance.forwardToHelper(msg)

    }

    override fun onNewToken(newToken: String?) {
        super.onNewToken(newToken)
        AppLogger.logWarn(TAG, "onNewToken handle refresh pushToken")
        // Null or empty tokens stop here, so uploadPushToken is only called with a non-empty
        // string.
        if (newToken.isNullOrEmpty()) {
            return
        }
        AppLogger.logWarn(TAG, "onNewToken()---> update PushToken")
        PushManager.instance.uploadPushToken(newToken)
    }

    companion object {
        private const val TAG = "HealthMessageService"
    }
}
