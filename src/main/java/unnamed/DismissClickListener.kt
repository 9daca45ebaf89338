/*
 * Click handler that dismisses helper, then calls onFail on its resultListener when one is set.
 * The work is wrapped in the click instrumentation's enter and exit calls.
 */
package unnamed

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

class DismissClickListener(@JvmField val helper: ActionBarBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v)
        helper.dismiss()
        // The listener is read after dismiss, and a null listener means only the dismiss happens.
        val resultCallback = helper.resultListener
        if (resultCallback != null) {
            resultCallback.onFail()
        }
        NBSActionInstrumentation.onClickEventExit()
    }
}
