/*
 * Dispatches clicks by kind: kind 0 clears a SearchView target's text, and any other kind
 * dismisses a ScrollTipDialog target and then notifies its listener. The target is typed only as
 * KeyEvent.Callback, so a kind and target that disagree fail in the cast at click time.
 */
package unnamed

import android.view.KeyEvent
import android.view.View
import com.google.android.material.search.SearchView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/** @suppress */
public class ClickRouter(val target: KeyEvent.Callback, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val self = target as SearchView
                // The search view's clear button.
                self.clearText()
            }
            else -> {
                val self = target as ScrollTipDialog
                NBSActionInstrumentation.onClickEventEnter(view)
                self.dismiss()
                val listener = self.listener
                if (listener == null) {
                    NBSActionInstrumentation.onClickEventExit()
                } else {
                    listener.onSuccess()
                    NBSActionInstrumentation.onClickEventExit()
                }
            }
        }
    }
}
