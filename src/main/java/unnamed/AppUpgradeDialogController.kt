/*
 * Turns upgrade status events into bottom-sheet dialogs, a progress dialog and a success toast.
 * onStatusChanged logs each status, and its when branch then calls one local helper for each
 * UpgradeEvent subtype. Each dialog helper builds its dialog, stores it in the matching field and
 * attaches a listener that receives this controller. Only the progress dialog is reused across
 * calls: it is updated on each Progress event, and the Error, Install and Idle branches dismiss it
 * and clear it to null. The callback properties are invoked only when set, so events that arrive
 * before assignment run no callback.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.submodule.upgrade.view.AppUpgradeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 *
 * 升级的对话框逻辑
 */
class AppUpgradeDialogController(context: AppUpgradeActivity) {
    /**
     * Holds the storage-tip dialog last shown for a NoSpace event; a repeat event replaces the
     * reference without dismissing the older dialog.
     */
    var downloadFailedDialog: CommonBottomTipDialog? = null
    /**
     * A null value means no progress dialog exists; Error, Install and Idle dismiss it and then
     * reset this to null.
     */
    var progressDialog: BottomDialog? = null
    var trafficDialog: CommonBottomTipDialog? = null
    var upgradeFailedDialog: CommonBottomTipDialog? = null
    /**
     * While true, Progress events do nothing at all, so no progress dialog is created or updated.
     */
    var isBackgroundDownload = false
    /**
     * Invoked on Install after the progress dialog is closed and before the toast is posted.
     */
    var onSuccess: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null
    /**
     * Invoked for Start events through the local onInstallReady wrapper.
     */
    var onInstallReady: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    val context: Context = context


    fun onStatusChanged(status: UpgradeEvent) {
        // Closes any progress dialog first, so the failure dialog never stacks on top of it; its
        // button presses go to UpgradeFailedListener.
        fun showUpgradeFailedDialog() {
            progressDialog?.dismiss()
            progressDialog = null
            val dialog = CommonBottomTipDialog(
                context,
                "",
                ResourceUtils.getString2(R.string.upgrade_new_version_failed),
                arrayOf(
                    ResourceUtils.getString2(R.string.no),
                    ResourceUtils.getString2(R.string.re_update)
                )
            )
            dialog.setSaveButtonStyle()
            dialog.setButtonTextFont(com.hihonor.uikit.hwresources.R.string.magic_text_font_family_medium)
            this.upgradeFailedDialog = dialog
            dialog.callback = UpgradeFailedListener(this)
            dialog.show()
        }

        fun onInstallReady() {
            // With ?. this name refers to the nullable callback property, not to the enclosing
            // local function.
            onInstallReady?.invoke()
        }

        // Shown for a Confirm event; unlike the other helpers, it leaves the progress dialog
        // untouched.
        fun showNetworkTipDialog() {
            val dialog = CommonBottomTipDialog(
                context,
                ResourceUtils.getString2(R.string.traffic_usage_tips),
                ResourceUtils.getString2(R.string.download_net_tips),
                arrayOf(
                    ResourceUtils.getString2(R.string.no),
                    ResourceUtils.getString2(R.string.download)
                )
            )
            this.trafficDialog = dialog
            dialog.callback = NetworkTipListener(this)
            dialog.show()
        }

        fun showProgress(percent: Int) {
            if (!this.isBackgroundDownload) {
                // A dialog is created only when none is showing, so a dismissed one gets replaced.
                // For example, Progress 10 and then 40 create one dialog and update it to 10, then
                // 40.
                if (progressDialog?.isShowing != true) {
                    val dialog = BottomDialog(
                        context,
                        ResourceUtils.getString2(R.string.updating),
                        arrayOf(
                            ResourceUtils.getString2(R.string.no),
                            ResourceUtils.getString2(R.string.background_download)
                        )
                    )
                    this.progressDialog = dialog
                    dialog.listener = ProgressDialogListener(this)
                    dialog.show()
                }
                progressDialog?.updateProgress(percent)
            }
        }

        // Offers a single acknowledge button and uses the save-button styling; presses go to
        // StorageTipListener.
        fun showStorageTipDialog() {
            val dialog = CommonBottomTipDialog(
                context,
                ResourceUtils.getString2(R.string.download_failure),
                ResourceUtils.getString2(R.string.download_storage_insufficient),
                arrayOf(ResourceUtils.getString2(R.string.Know))
            )
            dialog.setSaveButtonStyle()
            this.downloadFailedDialog = dialog
            dialog.callback = StorageTipListener(this)
            dialog.show()
        }

        fun onDownloadSuccess() {
            AppLogger.logInfo("AppUpgradeDialogLogic", "download success")
            progressDialog?.dismiss()
            progressDialog = null
            onSuccess?.invoke()
            val updateSuccessToast =
                AppContextHolder.get().getString(R.string.new_version_update_success_title)
            // The toast is posted on a new Main-dispatcher scope, so it shows on the main thread
            // whatever thread delivered the event; the scope is tied to no lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(AppContextHolder.get(), updateSuccessToast, Toast.LENGTH_SHORT).show()
            }
        }

        AppLogger.logInfo("AppUpgradeDialogLogic", "status=$status")
        when (status) {
            is UpgradeEvent.Progress ->
                showProgress(status.percent)

            is UpgradeEvent.Error ->
                showUpgradeFailedDialog()

            is UpgradeEvent.NoSpace ->
                showStorageTipDialog()

            is UpgradeEvent.Install ->
                onDownloadSuccess()

            is UpgradeEvent.Confirm ->
                showNetworkTipDialog()

            is UpgradeEvent.Idle -> {
                // Idle closes only the progress dialog; the tip and failure dialogs stay as they
                // are.
                AppLogger.logInfo("AppUpgradeDialogLogic", "showDownloadProgressDialog=false")
                progressDialog?.dismiss()
                progressDialog = null
            }

            is UpgradeEvent.Start
            ->
                onInstallReady()

            else ->
                AppLogger.logDebug("AppUpgradeDialogLogic", "status is error")
        }
    }
}
