package unnamed

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * Drops repeat clicks on the same view id. Subclasses handle clicks in onSafeClick.
 */
@NBSInstrumented
abstract class SafeClickListener : View.OnClickListener {
    /** The last accepted click time (ms) per view id. */
    private val cache = HashMap<Int, Long>()

    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view)
        // When isSafeClick is true, the click is dropped.
        var isSafeClick = false
        if (view != null) {
            val viewId = view.id
            val lastClickTime = cache.get(viewId)
            // nanoTime is monotonic, so changing the wall clock does not affect throttling.
            val time = System.nanoTime() / 1000000
            if (lastClickTime != null) {
                // clicks on the same view within 1500 ms are ignored
                if (time - lastClickTime <= 1500L) {
                    isSafeClick = true
                } else {
                    // The time is stored only for accepted clicks. The 1500 ms window runs from
                    // the last accepted click, not the last tap.
                    cache.put(viewId, time)
                }
            } else {
                cache.put(viewId, time)
            }
        } else {
            isSafeClick = true
        }
        if (!isSafeClick) {
            onSafeClick(view)
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * @param view the view that be clicked
     */
    abstract fun onSafeClick(view: View)

}
