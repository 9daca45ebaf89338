/*
 * Dispatches the current jump by copying its intent and pending request and committing it; does
 * nothing when there are no jump args.
 */
package unnamed

import android.content.Intent

class StartActivityCoroutine(private val logic: RnPluginLogic) {
    suspend fun run() {
        val args = logic.currentJumpArgs ?: return
        IntentDispatcher.dispatch(
            requestInfo = logic.pendingRequest?.copy(),
            params = JumpParams(Intent(args.intent)),
            shouldCommit = true
        )
    }
}
