/*
 * Fetches a push token and uploads it; on failure it logs and uploads the literal text "null"
 * instead.
 */
package unnamed

import com.dorbebex.research.push.PushManager

class PushTokenFetchTask(private val pushManager: PushManager) {

    fun run() {
        pushManager.helper.fetchWithCallbacks(pushManager.context, {
            pushManager.uploadPushToken(it)
        }, {
            LogUtil.info("PushManager", "uploadNullPushToken")
            pushManager.uploadPushToken("null")
        })
    }
}
