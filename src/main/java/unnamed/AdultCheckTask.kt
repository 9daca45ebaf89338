/*
 * Shows the child dialog as a window task and reports its dismissal. isShowing attaches a
 * ChildDialog to the activity's fragment manager under the tag "ChildDialog".
 * setOnWindowDismissListener starts a coroutine that watches WindowTaskManager.windowEvents for
 * one task name. The activity is the shared state: its fragment manager hosts the dialog and its
 * lifecycleScope owns the watching coroutine.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.research.main.MainActivity
import com.dorbebex.research.module.home.widget.ChildDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class AdultCheckTask(activity: MainActivity) : WindowTaskManager.Window2 {
    private val activity: AppCompatActivity = activity
    private var dismissListener: WindowTaskManager.OnWindowDismissListener? = null

    override fun getPriority(): Int {
        return 98
    }

    override fun isShowing(): Boolean {
        AppLogger.logInfo("CheckIsAdultTask", "startShow")
        val appCompatActivity = activity
        val fragmentManager = appCompatActivity.supportFragmentManager
        AppLogger.logInfo("CheckIsAdultManager", "showChildDialog")
        // Locking on the ChildDialog companion serializes the tag lookup and the show call among
        // all callers that lock the same object.
        synchronized(ChildDialog.Companion) {
            // Show the dialog only when it is not already attached
            if (fragmentManager.findFragmentByTag("ChildDialog") as? ChildDialog == null) {
                ChildDialog().show(fragmentManager, "ChildDialog")
            }
        }
        // Returns true whether the dialog was just shown or was already attached.
        return true
    }

    override fun canShow(): Boolean {
        return true
    }

    override fun dismiss() {
    }

    private var job: Job? = null
    override fun setOnWindowDismissListener(listener: WindowTaskManager.OnWindowDismissListener) {
        AppLogger.logInfo("CheckIsAdultTask", "startShow setOnWindowDismissListener")
        this.dismissListener = listener
        // Being in the activity's lifecycleScope, this coroutine is also cancelled when the
        // activity is destroyed, even if no matching event has arrived.
        job = activity.lifecycleScope.launch {
            //这里列出对应任务，收到名字不对不处理，名字对要处理
            WindowTaskManager.windowEvents.collect {
                AppLogger.logInfo("CheckIsAdultTask", "task name : $it")
                // Other names are only logged. A match fires the listener and cancels this job,
                // which ends the collect loop, so the listener fires at most once per call.
                if (it == "com.dorbebex.research.module.home.logic.windowTask.CheckIsAdultTask") {
                    listener.onDismiss()
                    job?.cancel()
                    job?.cancel()
                }
            }
        }

    }
}
