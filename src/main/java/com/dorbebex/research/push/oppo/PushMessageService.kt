/*
 * Handles data messages delivered through the heytap CompatibleDataMessageCallbackService base
 * class. It logs the title, content and description, then forwards each message to
 * PushManager.instance.forwardToHelper, the same way AppPushMessageService does.
 */
package com.dorbebex.research.push.oppo

import android.content.Context
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService
import com.dorbebex.research.push.PushManager
import unnamed.AppLogger

class PushMessageService : CompatibleDataMessageCallbackService() {
    val tag = "OppoPushMessageService"

    /**
     * 接收透传消息的回调
     * @param context 应用App相关信息。可以通过此参数拿到App的PackageName
     * @param dataMessage  透传消息的内容
     */
    override fun processMessage(context: Context?, dataMessage: DataMessage?) {
        // A null dataMessage skips both the log and the forward, so nothing reaches PushManager.
        dataMessage?.let {
            AppLogger.logInfo(
                tag,"Receive DataMessageCallbackService:" +
                        "messageTitle: " + it.title +
                        " ------content:" + it.content +
                        "------describe:" + it.description
            )
            PushManager.instance.forwardToHelper(it)
        }

    }

}
