package unnamed

import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog

/**
 * Removes the child mode entry from the dialog queue and moves on to the next window task.
 */
class ChildModeDismissAction
    : Function1<CommonContentButtonDialog, Unit> {
    override fun invoke(it: CommonContentButtonDialog) {
        val logTag = "ChildModeWindowTask"
        AppLogger.logInfo(
            logTag,
            "onDialogShowRelease onResume Remove the existing childModeDialog"
        )
        // The entry is removed before the next task is emitted, so that task sees a queue without
        // it.
        ChildModeQueue.remove("childMode")
        AppLogger.logInfo(logTag, "taskNext")
        WindowTaskManager.emitWindowNext(
            "com.dorbebex.research.module.home.logic.windowTask.ChildModeWindowTask"
        )
    }

}
