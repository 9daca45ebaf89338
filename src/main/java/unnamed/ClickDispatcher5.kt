package unnamed

import android.view.View

import com.dorbebex.research.module.device.display.view.DevProductListFragment
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * Type 0 requires a CommonBottomTipDialog2 target and any other type a DevProductListFragment. Any
 * other target fails the cast.
 */
internal class ClickDispatcher5(val target: View.OnCreateContextMenuListener?, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val dialog = target as CommonBottomTipDialog2
                NBSActionInstrumentation.onClickEventEnter(view)

                // The dialog closes before the listener runs. Both paths call onClickEventExit, so
                // enter and exit stay paired.
                dialog.dismiss()
                val mCommonClickListener = dialog.listener
                if (mCommonClickListener == null) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                mCommonClickListener.onFail()
                NBSActionInstrumentation.onClickEventExit()
            }

            else -> {
                DevProductListFragment.onRetryClick(target as DevProductListFragment, view)
            }
        }
    }
}
