/*
 * Closes the child mode dialog and then moves the window task chain on, but only when
 * ChildModeQueue is not blocked. The dialog that gets closed is the one passed to the constructor;
 * the argument given to invoke is not used.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog

//移除childMode并关闭childModeDialog，然后执行下一个弹窗任务
class ChildModeDialogCloseAction(private val dialog: CommonContentButtonDialog) : Function1<CommonContentButtonDialog, Unit> {

    override fun invoke(it: CommonContentButtonDialog) {
        // When ChildModeQueue reports a block for the value 3, nothing below runs, so the next
        // window task is not emitted either.
        if (!ChildModeQueue.isBlocked(3)) {
            ChildModeQueue.remove("childMode")
            //当前页面为AppCompatActivity时关闭弹窗
            val cur = ActivityStack.getLastActivity()
            // With no last activity the dialog is left open. The childMode entry is still removed
            // and the next task is still emitted.
            if (cur != null) {
                when (cur) {
                    is AppCompatActivity -> {
                        // dismiss runs only while the activity is resumed, but close with its
                        // fragment manager runs in any lifecycle state.
                        if (cur.lifecycle.currentState == Lifecycle.State.RESUMED) {
                            AppLogger.logInfo("ChildModeWindowTask", "dismiss3")
                            //页面处于RESUMED状态时先dismiss
                            (dialog).dismiss()
                        }
                        (dialog).close(cur.supportFragmentManager)
                        AppLogger.logInfo("ChildModeWindowTask", "close childModeDialog")
                        //清除它的fragments
                        cur.supportFragmentManager.fragments.clear()
                    }

                    else -> {
                        AppLogger.logDebug("ChildModeWindowTask", "cur = $cur")
                    }
                }
            }
            AppLogger.logInfo(dialog.TAG,
                "UtilsTransActivity onResume Remove the existing childModeDialog")
            AppLogger.logInfo("ChildModeWindowTask", "taskNext")
            // Signals the window task manager, keyed by the ChildModeWindowTask class name, to go
            // on to the next window task. This happens whether or not an activity was found.
            WindowTaskManager.emitWindowNext("com.dorbebex.research.module.home.logic.windowTask.ChildModeWindowTask")
        }
    }
}
