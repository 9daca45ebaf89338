/*
 * One click listener class serves several screens. The id given at construction picks which type
 * the stored target is cast to and which handler runs. A mismatched id and target fail with a
 * ClassCastException only when the view is clicked. Cases 0 and 2 wrap their own work in
 * instrumentation enter/exit calls, while the others delegate to static handlers on the target's
 * class.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.hihonor.android.support.ui.EmailTipsActivity
import com.hihonor.android.support.ui.WebViewActivity
import com.hihonor.membercard.location.interaction.McDialog
import com.dorbebex.research.module.device.display.view.DeviceTabFragment
import com.dorbebex.research.module.mine.mainmodule.view.AboutActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.swmansion.rnscreens.ScreenStackHeaderConfig

class ClickDispatcher(val target: Any, val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            0 -> {
                // Id 0 opens the email tips screen from a web view activity.
                val activity = this.target as WebViewActivity
                NBSActionInstrumentation.onClickEventEnter(view)
                activity.startActivity(Intent(activity, EmailTipsActivity::class.java))
                NBSActionInstrumentation.onClickEventExit()
            }
            1 -> McDialog.handleClick(this.target as McDialog, view)
            2 -> {
                val dialog = this.target as BottomDialog
                NBSActionInstrumentation.onClickEventEnter(view)
                // The dialog is dismissed before its listener, if any, is told of the failure.
                dialog.dismiss()
                val listener = dialog.listener
                // Exit is recorded on both branches, after onFail when a listener is set, so it
                // matches the enter call above.
                if (listener == null) {
                    NBSActionInstrumentation.onClickEventExit()
                } else {
                    listener.onFail()
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
            3 -> DeviceTabFragment.handleClick(this.target as DeviceTabFragment, view)
            4 -> AboutActivity.onFilingInfoClick(this.target as AboutActivity, view)
            else -> ScreenStackHeaderConfig.a(this.target as ScreenStackHeaderConfig, view)
        }
    }
}
