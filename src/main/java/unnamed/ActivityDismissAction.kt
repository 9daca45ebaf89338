/*
 * Callable that finishes the held activity via safeFinishActivity when invoked.
 */
package unnamed

import com.dorbebex.research.contract.activitty.BaseActivity

class ActivityDismissAction(private val activity: BaseActivity) : () -> Unit {
    override operator fun invoke() {
        activity.safeFinishActivity()
    }
}
