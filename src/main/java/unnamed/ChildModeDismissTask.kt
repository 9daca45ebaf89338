/*
 * Removes the childAge entry from ChildModeQueue, then tells WindowTaskManager to move on from
 * ChildModeWindowTask to the next window.
 */
package unnamed

class ChildModeDismissTask : (() -> Unit) {

    private val element = "childAge"

    override fun invoke() {
        AppLogger.logInfo("ChildModeWindowTask", "onDialogShowRelease onResume Remove the existing childDialog")
        ChildModeQueue.removeElement(element)
        AppLogger.logInfo("ChildModeWindowTask", "taskNext")
        WindowTaskManager.emitWindowNext("com.dorbebex.research.module.home.logic.windowTask.ChildModeWindowTask")
    }
}
