/*
 * Receives data messages from the heytap push service, logs their title, content and description,
 * and forwards them to PushManager.instance.forwardToHelper. A null message is silently ignored.
 */
package com.dorbebex.research.push.oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService
import com.dorbebex.research.push.PushManager
import unnamed.AppLogger

class AppPushMessageService : DataMessageCallbackService() {
    val tag = "OppoAppPushMessageService"
    override fun processMessage(context: Context?, dataMessage: DataMessage?) {
        // Logging and forwarding happen only for a non-null message, so a null one produces no log
        // line.
        dataMessage?.let {
            AppLogger.logInfo(
                tag,
                "Receive DataMessageCallbackService:" + "messageTitle: " + it.title + " ------content:" + it.content + "------describe:" + it.description
            )
            PushManager.instance.forwardToHelper(it)
        }
    }

}
