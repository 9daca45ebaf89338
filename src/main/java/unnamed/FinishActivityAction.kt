/*
 * Exit callback for the dialog: finishes its host activity when attached, then runs
 * LifecycleUtils.finishAllActivities and AppUtils.exitApp.
 */
package unnamed

import com.dorbebex.research.library.widget.dialog.CommonTitleAndButtomDialog

class FinishActivityAction(private val thisApply: CommonTitleAndButtomDialog) : () -> Unit {
    override fun invoke() {
        thisApply.activity?.finish()
        LifecycleUtils.finishAllActivities()
        com.blankj.utilcode.util.AppUtils.exitApp()
    }
}
