/*
 * A single Runnable that runs one of several deferred actions, chosen by objType, and casts obj to
 * the type that branch expects. Codes 0 to 4 each select a specific class, and any other value
 * disables a LongPressGestureHandler. The pairing of obj and objType is not checked at
 * construction.
 */
package unnamed

import androidx.camera.core.imagecapture.TakePictureManager
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.room.QueryInterceptorDatabase
import com.hihonor.uikit.hnbubble.widget.HnBubbleFrameLayout
import com.dorbebex.research.module.web.webbridge.HnSimpleWebActivity

internal class TaskRunnable3(private val obj: Any, private val objType: Int) : Runnable {
    override fun run() {
        // A mismatched obj fails only here, with a ClassCastException when the cast in the chosen
        // branch runs.
        when (this.objType) {
            0 -> {
                (this.obj as TakePictureManager).issueNextRequest()
            }

            1 -> {
                DefaultSurfaceProcessor.f(this.obj as DefaultSurfaceProcessor)
            }

            2 -> {
                QueryInterceptorDatabase.o(this.obj as QueryInterceptorDatabase)
            }

            3 -> {
                HnBubbleFrameLayout.b(this.obj as HnBubbleFrameLayout)
            }

            4 -> {
                HnSimpleWebActivity.ProgressRunnable.execute(this.obj as HnSimpleWebActivity)
            }

            else -> {
                (this.obj as LongPressGestureHandler).setEnabled(false)
            }
        }
    }
}
