package unnamed

import android.os.SystemClock
import android.view.ViewGroup
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.room.QueryInterceptorStatement
import com.facebook.react.uimanager.UIManagerModule
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.hihonor.android.support.ui.SuggestionsActivity

/**
 * The action selects the branch, and target must match that branch's cast, otherwise run throws
 * ClassCastException.
 */
class DispatchingRunnable(
    private val target: Any,
    private val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            5 -> (target as () -> Unit).invoke()
            7 -> (target as TaskOwner.Action).perform()
            3 -> {
                target as SuggestionsActivity
                target.finish()
            }
            1 -> QueryInterceptorStatement.a(target as QueryInterceptorStatement)
            2 -> (target as StyledPlayerControlView).l()
            0 -> SurfaceProcessorNode.b(target as SurfaceProcessorNode)
            4 -> with(target as StatSqliteHandler) {
                // elapsedRealtime keeps counting through deep sleep and ignores wall-clock
                // changes.
                updateAutoTimeMillis = SystemClock.elapsedRealtime()
                TaskExecutor.execute(IndexedRunnable(this, 2))
            }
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
            else -> with(target as UIManagerModule) { uiImplementation.e(-1) }
        }
    }
}
