/*
 * Dialog callback that closes the whole app by finishing the dialog's host activity, then every
 * stacked activity, then exiting.
 */
package unnamed

import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog

class CloseActivityLambda(private val dlg: CommonContentButtonDialog) : (CommonContentButtonDialog) -> Unit {
    override fun invoke(it: CommonContentButtonDialog) {
        dlg.activity?.finish()
        ActivityStack.finishAll()
        com.blankj.utilcode.util.AppUtils.exitApp()
    }
}
