/*
 * Shows the app-upgrade dialog as a prioritised window task and reports its end to a dismiss
 * listener. isShowing starts the dialog, and if no dialog comes back it notifies the listener at
 * once. setOnWindowDismissListener stores the listener and launches a lifecycle-scoped collector
 * on the shared window-event flow, which notifies the listener when this task's name arrives.
 * dismiss cancels that collector.
 */
package unnamed

import com.dorbebex.research.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import unnamed.WindowTaskManager.OnWindowDismissListener
import unnamed.WindowTaskManager.Window2

class AppUpgradeTask(private val activity: MainActivity):Window2 {
    private val TAG = "AppUpgradeTask"
    private var listener: OnWindowDismissListener? = null
    private var job: Job? = null

    override fun getPriority(): Int {
        return 97
    }

    override fun canShow(): Boolean {
        return true
    }

    override fun isShowing(): Boolean {
        AppLogger.logInfo(TAG, "startShow appUpgradeDialog")
        // The result is null both when the dialog holder is null and when the show call returns
        // null, and both cases notify the listener immediately.
        val appUpgradeDialog = ChildDialogHolder.appUpgradeDialog?.showAppUpgradeDialog(activity.supportFragmentManager, activity, true, null, null)
        if(appUpgradeDialog == null){
            AppLogger.logInfo(TAG, "appUpgradeDialog is null")
            listener?.onDismiss()
        }
        // Reports true whether or not a dialog was actually shown.
        return true
    }

    fun setListener(listener: OnWindowDismissListener?) {
        this.listener = listener
    }

    override fun setOnWindowDismissListener(
        listener: OnWindowDismissListener
    ) {
        AppLogger.logInfo(TAG, "startShow setOnWindowDismissListener")
        this.listener = listener
        job = activity.lifecycleScope.launch {
            // Dismisses once the window task manager reports this task by name.
            WindowTaskManager.windowEvents.collect {
                AppLogger.logInfo(TAG, "task name : $it")
                if (it == "com.dorbebex.research.module.home.logic.windowTask.AppUpgradeTask") {
                    listener.onDismiss()
                    job?.cancel()
                    // Clearing the field means a later isShowing with no dialog no longer notifies
                    // the listener captured here.
                    this@AppUpgradeTask.listener = null
                    job?.cancel()
                }
            }
        }
    }

    override fun dismiss() {
        job?.cancel()
    }
}
