/*
 * Click listener whose type picks the handler that runs. target is cast to that branch's class, so
 * a mismatch throws ClassCastException.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.search.SearchView
import com.hihonor.uikit.hwswitch.widget.HwSwitch
import com.dorbebex.research.module.device.display.view.DeviceProjectActivity
import com.dorbebex.research.module.mine.mainmodule.view.adapter.ExpandBusinessAdapter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * The KeyEvent.Callback bound admits views, dialogs and activities alike.
 */
class SwitchClickListener<T: KeyEvent.Callback>(
    @JvmField val target: T,
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val controlView = target as StyledPlayerControlView
                StyledPlayerControlView.a(controlView, v)
            }
            1 -> SearchView.g(target as SearchView, v)
            2 -> {
                val dialog = target as CommonBottomTipDialog
                // Only this branch reports click enter and exit to the instrumentation.
                NBSActionInstrumentation.onClickEventEnter(v)
                dialog.apply {
                    // dismiss runs first, and onFail follows only when a callback is set.
                    dismiss()
                    val resultCallback = callback
                    if (resultCallback != null) {
                        resultCallback.onFail()
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
            // Any type outside 0 to 3 falls to the else branch, which expects target to be a
            // switch widget.
            3 -> DeviceProjectActivity.onLowModeClick(target as DeviceProjectActivity, v)
            else -> ExpandBusinessAdapter.handleSwitchRowClick(target as HwSwitch, v)
        }
    }
}
