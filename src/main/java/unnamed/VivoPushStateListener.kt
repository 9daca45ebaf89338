/*
 * Handles the result of a vivo push state change. State 0 reads the current registration id and
 * uploads it through PushManager. Any other state reports false to the optional callback.
 */
package unnamed

import android.content.Context
import com.dorbebex.research.push.PushManager
import com.vivo.push.IPushActionListener
import com.vivo.push.PushClient

/**
 * vivo关闭push回调
 */
class VivoPushStateListener(
    private val context: Context,
    private val callback: ((Boolean) -> Unit)? = null
) : IPushActionListener {

    override fun onStateChanged(state: Int) {
        AppLogger.logInfo("ViVoPushHelper", "ViVo turnOffPush state= $state")
        if (state == 0) {
            val regId = PushClient.getInstance(context).regId
            AppLogger.logSimple("ViVoPushHelper", "ViVo Push regId= $regId")
            // The !! throws if the client has no registration id; this branch does not call the
            // callback.
            PushManager.getInstance().uploadPushToken(regId!!)
        } else {
            callback?.invoke(false)
        }
    }
}
