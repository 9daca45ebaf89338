/*
 * Implements WindowTaskManager.Window2 for the device-connect prompt, with priority 50 and canShow
 * always true. isShowing builds the dialog and records when it was prepared.
 * setOnWindowDismissListener then watches the manager's window events and reports dismissal once
 * this task's name arrives. dismissDialog closes a visible dialog and lets the child-dialog holder
 * continue navigation.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog
import com.dorbebex.research.main.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class ConnectDeviceTask(activity: MainActivity) : WindowTaskManager.Window2 {
    val activity: AppCompatActivity = activity
    var windowListener: WindowTaskManager.OnWindowDismissListener? = null
        private set
    private var job: Job? = null
    private var dialog: CommonTitleAndBottomDialog? = null

    override fun isShowing(): Boolean {
        // Builds and wires the dialog without showing it; the time is stored under a key suffixed
        // with the account user id, and the dialog is kept for dismissDialog.
        val dialog = DialogBuilder.createConnectDialog(
            activity,
            R.string.start_device_dialog_content,
            R.string.connect_device_ok_text
        )
        dialog.setRightBtnClick(ConnectDeviceRightClick(this)).setLeftBtnClick(ConnectDeviceLeftClick(this))
        SpUtils.putLong(
            SpUtils.getInstance(),
            "connect_device_dialog_sp" + HnAccountManager.accountModelUserId,
            System.currentTimeMillis()
        )
        this.dialog = dialog
        return true
    }

    override fun dismiss() {
    }

    override fun canShow(): Boolean {
        return true
    }

    override fun getPriority(): Int {
        return 50
    }

    override fun setOnWindowDismissListener(listener: WindowTaskManager.OnWindowDismissListener) {
        AppLogger.logInfo("ConnectDeviceTask", "startShow setOnWindowDismissListener")
        windowListener = listener

        // The collector runs on the activity's lifecycle scope, so it also stops with the activity
        // if no matching event ever arrives.
        job = activity.lifecycleScope.launch {
            WindowTaskManager.windowEvents.collect { taskName ->
                AppLogger.logInfo("ConnectDeviceTask", LogMessageBuilder.build("task name : ", taskName))
                // The event is matched against this class's fully qualified name written as a
                // fixed string, so moving or renaming the class stops the match.
                if (taskName == "com.dorbebex.research.module.home.logic.windowTask.ConnectDeviceTask") {
                    listener.onDismiss()
                    job?.cancel()
                    job?.cancel()
                }
            }
        }
    }

    fun dismissDialog() {
        AppLogger.logInfo("ConnectDeviceTask", "dismissDialog")
        // Only a dialog that is currently showing is dismissed and followed by the post-connect
        // navigation callback, so repeated calls do nothing more.
        dialog?.let {
            if (it.isShowing) {
                AppLogger.logInfo("ConnectDeviceTask", "dismissDialog isShowing true")
                dialog?.dismiss()
                ChildDialogHolder.childOnDismissCallback?.navigateAfterConnectDevice()
            }
        }
    }

    fun setWindowListener(listener: WindowTaskManager.OnWindowDismissListener?) {
        windowListener = listener
    }
}
