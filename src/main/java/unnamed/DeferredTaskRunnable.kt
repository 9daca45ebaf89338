/*
 * Runnable whose action is chosen by kind. Kind 0 passes the target to
 * MultiInstanceInvalidationClient's static a. Any other value treats the target as a
 * LoadMoreLoader and calls back into its ProblemListActivity.
 */
package unnamed

import androidx.room.MultiInstanceInvalidationClient
import com.hihonor.android.support.ui.ProblemListActivity

class DeferredTaskRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> MultiInstanceInvalidationClient.a(target as MultiInstanceInvalidationClient)
            else -> {
                val loader = target as LoadMoreLoader
                val listener = loader.loadMoreListener
                // Nothing happens without a listener. A listener of any other type throws
                // ClassCastException.
                if (listener != null) {
                    val activity: ProblemListActivity = (listener as ProblemListLoadMoreListener).activity
                    activity.r++
                    activity.n.loadMoreModule.f(true)
                    activity.g()
                }
            }
        }
    }
}
