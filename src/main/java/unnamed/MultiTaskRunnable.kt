package unnamed

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ProcessLifecycleOwner
import unnamed.CommonUtils2.Companion.dpToPx
import androidx.room.QueryInterceptorStatement
import com.swmansion.reanimated.keyboardObserver.ReanimatedKeyboardEventListener
import java.util.ArrayList
import java.util.concurrent.ExecutorService

/**
 * type picks one of several unrelated jobs. target must have the type that branch casts to, or
 * run() throws ClassCastException.
 */
class MultiTaskRunnable(
    @JvmField val target: Any,
    @JvmField val type: Int
) : java.lang.Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // Tasks already submitted still finish, but new submissions are rejected.
                val executor = target as ExecutorService
                executor.shutdown()
            }
            1 -> {
                ProcessLifecycleOwner.a(target as ProcessLifecycleOwner)
            }
            2 -> {
                val compileStatements = target as QueryInterceptorStatement
                QueryInterceptorStatement.j(compileStatements)
            }
            3 -> {
                (target as ResultTask).run {
                    // When there is no result yet, run() does nothing.
                    result?.let {
                        val value = it.value
                        // A non-null value goes to the success listeners. Otherwise the exception
                        // goes to the failure listeners.
                        if (value != null) {
                            synchronized(this@run) {
                                // The copy lets a listener add or remove listeners during its
                                // callback without a ConcurrentModificationException.
                                ArrayList(successListeners).forEach { listener ->
                                    listener.onResult(value)
                                }
                            }
                        } else {
                            val exception = it.exception
                            synchronized(this@run) {
                                val listeners = ArrayList(failureListeners)
                                // With no failure listener the error is logged instead of being
                                // lost.
                                if (listeners.isEmpty()) {
                                    LogUtils3.warn(
                                        "Lottie encountered an error but no failure listener was added:",
                                        exception
                                    )
                                } else {
                                    listeners.forEach{ listener ->
                                        listener.onResult(exception)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                (target as () -> Unit)()
            }
            5 -> {
                (target as CommonBottomTipDialog).run {
                    // The scroll area is capped only when the container is taller than the screen
                    // minus 12 dp. For example, with a 2000 px screen where 12 dp is 36 px and 48
                    // dp is 144 px, a 2100 px container exceeds 1964. A 150 px title and 180 px
                    // buttons then give 2000 - 144 - 150 - 180 = 1526 px.
                    val dialogHeight =
                        if (binding.root.height > context.resources.displayMetrics.heightPixels - dpToPx(context, 12f)) {
                            context.resources.displayMetrics.heightPixels -
                                    dpToPx(context, 48f) -
                                    binding.tvTitle.height -
                                    binding.llCancelAndSave.height
                        } else {
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        }

                    // Missing layout params fail with the same message that a failed cast would
                    // give.
                    val layoutParams = binding.layoutScrollview.layoutParams
                        ?: throw NullPointerException("null cannot be cast to non-null type androidx.constraintlayout.widget.ConstraintLayout.LayoutParams")

                    val params = layoutParams as ConstraintLayout.LayoutParams
                    params.height = dialogHeight
                    // Assigning the params again makes the view request a new layout with the new
                    // height.
                    binding.layoutScrollview.layoutParams = params
                }
            }
            else -> {
                // Every type outside 0 to 5 lands here.
                val delegate = target as ReanimatedKeyboardEventListener
                ReanimatedKeyboardEventListener.c(delegate)
            }
        }
    }
}
