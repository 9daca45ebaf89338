package unnamed

import android.view.KeyEvent
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class DialogClickListener(
    val owner: KeyEvent.Callback,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Index 0 expects a ScrollTipDialog owner and any other value a CustomSearchView, or the
        // cast throws.
        when (index) {
            0 -> {
                NBSActionInstrumentation.onClickEventEnter(v)
                (owner as ScrollTipDialog).run {
                    // Dismisses first, then reports failure; a null listener gets nothing.
                    dismiss()
                    listener?.onFail()
                }
                NBSActionInstrumentation.onClickEventExit()
            }

            else -> {
                // React Native's search view (react-native-screens) is not in the build, so no
                // owner here is one.
                throw ClassCastException(owner.javaClass.name + " is not a search view")
            }
        }

    }
}
