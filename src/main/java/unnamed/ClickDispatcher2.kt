/*
 * Routes a click by kind: kind 0 treats target as a CommonBottomTipDialog and any other kind as a
 * DeviceProjectActivity. Because the cast happens inside onClick, a target that does not match its
 * kind throws ClassCastException only when clicked.
 */
package unnamed

import android.view.View
import com.dorbebex.research.module.device.display.view.DeviceProjectActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/** @suppress */
public class ClickDispatcher2(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val self = target as CommonBottomTipDialog
                NBSActionInstrumentation.onClickEventEnter(view)
                // The dialog dismisses itself only when isCancelableOnBack is set, but a non-null
                // listener is notified either way.
                if (self.isCancelableOnBack) {
                    self.dismiss()
                }
                val listener = self.listener
                if (listener == null) {
                    NBSActionInstrumentation.onClickEventExit()
                } else {
                    listener.onSuccess()
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
            else -> {
                val self = target as DeviceProjectActivity
                DeviceProjectActivity.onHighModeClick(self, view)
            }
        }
    }
}
