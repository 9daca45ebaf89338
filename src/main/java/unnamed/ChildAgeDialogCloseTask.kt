/*
 * Closes the child-age dialog when run as a no-argument function, then tells WindowTaskManager to
 * move on to the next window task. Nothing happens when ChildModeQueue holds scene 4 but not scene
 * 3. Otherwise the "childAge" element leaves the queue before the dialog is closed on the topmost
 * activity.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.dorbebex.research.library.widget.dialog.CommonTitleAndButtomDialog

class ChildAgeDialogCloseTask(private val dialog: CommonTitleAndButtomDialog) : () -> Unit {

    private val element = "childAge"
    override fun invoke() {
        // 存在场景4且不存在场景3时不处理
        if (ChildModeQueue.containScene(4) && !ChildModeQueue.containScene(3)) {
            return
        }

        ChildModeQueue.removeElement(element)

        // 在当前Activity上关闭弹窗
        ActivityStack.getLastActivity()?.let { cur ->
            if (cur is AppCompatActivity) {

                // 回到前台，尝试关闭已显示的Dialog
                if (cur.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    AppLogger.logInfo(TAG, "dismiss2")
                    dialog.dismiss()
                }
                dialog.close(cur.supportFragmentManager)
                AppLogger.logInfo(TAG, "close childDialog")

            } else {
                // A top activity that is not an AppCompatActivity is only logged; the dialog stays
                // and the next task is still emitted below.
                AppLogger.logError(TAG, "cur = $cur")
            }
        }
        AppLogger.logInfo(TAG, "UtilsTransActivity onResume Remove the existing childDialog")
        AppLogger.logInfo(TAG, "taskNext")
        // Also runs when there is no top activity, so the task chain continues either way.
        WindowTaskManager.emitWindowNext("com.dorbebex.research.module.home.logic.windowTask.ChildModeWindowTask")
    }

    private companion object {
        const val TAG = "ChildModeWindowTask"
    }
}
