/*
 * Handles a BottomDialog's save click by dismissing the dialog and then calling its listener's
 * onSuccess, between click-instrumentation enter and exit calls.
 */
package unnamed

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class BottomDialogSaveClickListener(private val bottomDialog: BottomDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        bottomDialog.dismiss()
        bottomDialog.listener?.onSuccess()
        NBSActionInstrumentation.onClickEventExit()
    }
}
