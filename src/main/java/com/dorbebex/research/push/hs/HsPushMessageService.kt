/*
 * Receives Huawei HMS push callbacks and hands them to PushManager.instance: non-null messages go
 * to forwardToHelper, and non-empty new tokens go to uploadPushToken.
 */
package com.dorbebex.research.push.hs

import android.os.Bundle
import com.dorbebex.research.push.PushManager
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import unnamed.AppLogger

class HsPushMessageService : HmsMessageService() {
    override fun onMessageReceived(message: RemoteMessage?) {
        AppLogger.logInfo("HsPushMessageService", "onMessageReceived is called")
        // A null message is logged as an error and dropped without being forwarded.
        if (message == null) {
            AppLogger.logError("HsPushMessageService", "Received message entity is null!")
            return
        }
        PushManager.instance.forwardToHelper(message)
    }

    override fun onNewToken(token: String?, bundle: Bundle?) {
        AppLogger.logSimple("HsPushMessageService", "onNewToken token:$token")
        // The token is logged before this check, so null or empty tokens still appear in the log.
        if (token.isNullOrEmpty()) {
            return
        }
        PushManager.instance.uploadPushToken(token)
    }
}
