/*
 * When invoked, clears the cloud records through the static PushManager.clearCloudRecords call.
 */
package unnamed

import com.dorbebex.research.push.PushManager

class TokenDeleteListener(private val pushManager: PushManager) : () -> Unit {
    override fun invoke() {
        PushManager.clearCloudRecords()
    }
}
