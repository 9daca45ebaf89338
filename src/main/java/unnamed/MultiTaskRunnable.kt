package unnamed

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.CommonUtils2.Companion.dpToPx
import java.util.concurrent.ExecutorService

/**
 * type picks one of several unrelated jobs. target must have the type that branch casts to, or
 * run() throws ClassCastException. The merged library lambdas (ProcessLifecycleOwner, Room,
 * Reanimated) are the libraries' own again; ResultTask's is ResultTaskNotifyRunnable.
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
        }
    }
}
