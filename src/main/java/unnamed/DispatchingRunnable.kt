package unnamed

import android.app.Activity
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.react.uimanager.UIManagerModule

/**
 * The action selects the branch, and target must match that branch's cast, otherwise run throws
 * ClassCastException. The merged library lambdas (CameraX, Room, ExoPlayer, the analytics store
 * and its task owner) are the libraries' own again.
 */
class DispatchingRunnable(
    private val target: Any,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            5 -> (target as () -> Unit).invoke()
            3 -> (target as Activity).finish()
            6 -> with(target as CommonBottomTipDialog){
                // 内容高度超过半屏时限制为半屏高度，否则自适应
                val marginHeight =
                    getBinding().tvContent.height.run { if (this > context.resources.displayMetrics.heightPixels / 2) context.resources.displayMetrics.heightPixels / 2 else ViewGroup.LayoutParams.WRAP_CONTENT }
                // Example: on a 2400 px screen, 1500 px of content gives a height of 1200, while
                // 900 px gives WRAP_CONTENT.
                with(getBinding().layoutScrollview) {
                    (this.layoutParams as ConstraintLayout.LayoutParams).apply {
                        height = marginHeight
                    }.let { this.layoutParams = it }
                }
            }
            else -> with(target as UIManagerModule) { uiImplementation.dispatchViewUpdates(-1) }
        }
    }
}
