/*
 * Routes a view click to one of three targets chosen by action, casting target to the type that
 * branch expects.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.mainmodule.view.AuthReturnVisitsActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DispatchingClickListener(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Each path through this branch closes the onClickEventEnter call with exactly one
            // onClickEventExit.
            1 -> with(target as ActionBarBinding) {
                NBSActionInstrumentation.onClickEventEnter(v)
                // 检查当前是否有可用网络
                val context: Context? = AppContextHolder.getContext()
                // A missing application context counts as no network; when a context exists, the
                // active network must report capabilities.
                val n = if (context != null) {
                    val manager = context.getSystemService("connectivity") as ConnectivityManager
                    manager.getNetworkCapabilities(manager.activeNetwork) != null
                } else {
                    false
                }
                if (!n) {
                    val tips = (context ?: v.context).getString(R.string.hn_network_disconnect_and_check)
                    // The disconnect message is shown from a new coroutine on the main dispatcher;
                    // the text comes from the held context, or from the clicked view's context
                    // when none is held.
                    CoroutineScope(Dispatchers.Main).launch { dialog(tips,false) }
                    NBSActionInstrumentation.onClickEventExit()
                } else {
                    // When online, the bar is dismissed before the sequence callback, if set,
                    // receives onSuccess.
                    dismiss()
                    val callback = sequence
                    if (callback == null) {
                        NBSActionInstrumentation.onClickEventExit()
                    } else {
                        callback.onSuccess()
                        NBSActionInstrumentation.onClickEventExit()
                    }
                }
            }
            // Action 0 and any other value skip the instrumentation calls and pass the clicked
            // view straight to the target.
            0 -> (target as AnimationValueSink).animate(v)
            else -> (target as AuthReturnVisitsActivity).onInitDataClick(v)
        }
    }
}
