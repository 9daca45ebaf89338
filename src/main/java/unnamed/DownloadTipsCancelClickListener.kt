/*
 * Click handler that switches on type and handles only type 0. It dismisses a DownloadTipsDialog,
 * then reports failure to the dialog's listener, with the work wrapped in instrumentation enter
 * and exit calls.
 */
package unnamed

import android.view.View

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * Type 0 requires a DownloadTipsDialog target. The product list's retry click is the
 * fragment's own listener.
 */
internal class DownloadTipsCancelClickListener(val target: View.OnCreateContextMenuListener?, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val dialog = target as DownloadTipsDialog
                NBSActionInstrumentation.onClickEventEnter(view)

                dialog.dismiss()
                val mCommonClickListener = dialog.listener
                // The exit call runs on both the null-listener path and the normal path, so each
                // enter is matched.
                if (mCommonClickListener == null) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                mCommonClickListener.onFail()
                NBSActionInstrumentation.onClickEventExit()
            }

        }
    }
}
