/*
 * Dismisses the owning dialog, then calls its listener's onSuccess if one is set, inside the
 * instrumentation enter and exit calls.
 */
package unnamed

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class BottomTipDialogSaveClickListener(val owner: DownloadTipsDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v)
        owner.dismiss()
        owner.listener?.onSuccess()
        NBSActionInstrumentation.onClickEventExit()
    }
}
