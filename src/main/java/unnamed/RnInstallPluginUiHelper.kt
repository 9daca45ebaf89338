/*
 * Manages the dialogs for downloading and installing a plugin in one Context: the download prompt,
 * the version-too-low prompt, the progress sheet, and the traffic, storage and retry prompts.
 * handleDownloadState turns each DownloadState into dialog changes and keeps one reference per
 * dialog kind in nullable fields. Once the user cancels or sends the download to the background
 * from the progress sheet, isCancelled suppresses further progress display and the success toast.
 * Finish and dismiss states return control through onFinishCallback, and dismissAllDialogs closes
 * and clears every dialog reference.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import com.dorbebex.research.R
import com.dorbebex.research.module.rn.container.plugin.PluginNotificationReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * RN Install UI Helper
 */
class RnInstallPluginUiHelper(private val context: Context) {
    companion object {
        private const val TAG = "RnInstallPluginUIHelper"

        /**
         * Called with the helper because the method lives in the companion. Each branch reads or
         * replaces the helper's dialog fields.
         */
        @JvmStatic
        fun handleDownloadState(helper: RnInstallPluginUiHelper, state: DownloadState, logic: RnPluginLogic) {
            when (state) {
                is DownloadState.ShowProgressEvent -> {
                    val isShow = state.showProgress
                    AppLogger.logInfo(TAG, "showDownloadPluginProgress=$isShow")
                    if (isShow) {
                        // A sheet is created only when none is referenced, so repeated show events
                        // do not stack sheets.
                        if (helper.progressDialog == null) {
                            helper.showProgressDialog()
                        }
                    } else {
                        helper.progressDialog?.dismiss()
                        // Clearing the reference lets the next show event build a new sheet.
                        helper.progressDialog = null
                    }
                }

                is DownloadState.DownloadStateSubtype -> {
                    if (!helper.isCancelled) {
                        // A null or already dismissed sheet is rebuilt before the progress update,
                        // so an update can bring the sheet back unless the user has cancelled or
                        // sent the download to the background.
                        if (helper.progressDialog?.isShowing != true) {
                            helper.showProgressDialog()
                        }
                        helper.progressDialog?.updateProgress(state.progress)
                    }
                }

                is DownloadState.TrafficUsageEvent -> {
                    helper.trafficUsageDialog = CommonBottomTipDialog(
                        helper.context,
                        ResourceUtils.getString2(R.string.traffic_usage_tips),
                        ResourceUtils.getString2(R.string.download_net_tips),
                        arrayOf(
                            ResourceUtils.getString2(R.string.no),
                            ResourceUtils.getString2(R.string.download)
                        )
                    ).apply {
                        // The cancel action gets only the helper. The confirm action gets the
                        // helper plus the logic wrapped in LaunchLogicAction.
                        callback = TrafficUsageDialogListener(
                            TrafficCancelAction(helper),
                            TrafficConfirmAction(helper, LaunchLogicAction(logic))
                        )
                    }
                    helper.trafficUsageDialog?.show()
                }

                is DownloadState.ClearEvent -> {
                    // The progress sheet is closed and cleared before the retry prompt is built,
                    // so the two are not on screen together.
                    helper.progressDialog?.dismiss()
                    helper.progressDialog = null
                    helper.retryDialog = CommonBottomTipDialog(
                        helper.context,
                        "",
                        ResourceUtils.getString2(R.string.plugin_download_failed_and_retry_tips),
                        arrayOf(
                            ResourceUtils.getString2(R.string.no),
                            ResourceUtils.getString2(R.string.plugin_re_download)
                        )
                    ).apply {
                        setSaveButtonStyle()
                        setContentWeight(com.hihonor.uikit.hwresources.R.string.magic_text_font_family_medium)
                        callback = DownloadFailedDialogListener(
                            DownloadFailedCancelLambda(helper),
                            RetryDownloadAction(helper)
                        )
                    }
                    helper.retryDialog?.show()
                }

                is DownloadState.DismissEvent -> {
                    // Only hands control back. No dialog is touched here.
                    helper.onFinishCallback?.invoke()
                }

                is DownloadState.FinishEvent -> {
                    if (!helper.isCancelled) {
                        val installTips = ResourceUtils.getString2(R.string.plugin_install_success_tips)
                        // Dispatchers.Main dispatches instead of running at once, so
                        // onFinishCallback below runs before the toast task starts.
                        CoroutineScope(Dispatchers.Main).launch {
                            NetworkErrorToastTask(installTips, false)()
                        }
                    }
                    // Runs whether or not the user cancelled; only the toast depends on
                    // isCancelled.
                    helper.onFinishCallback?.invoke()
                }

                is DownloadState.StorageInsufficientEvent -> {
                    helper.storageDialog = CommonBottomTipDialog(
                        helper.context,
                        ResourceUtils.getString2(R.string.download_failure),
                        ResourceUtils.getString2(R.string.download_storage_insufficient),
                        arrayOf(ResourceUtils.getString2(R.string.Know))
                    ).apply {
                        setSaveButtonStyle()
                        // The prompt has a single button, so no cancel action is given and
                        // StorageFullAction handles the only choice.
                        callback = StorageFullDialogListener(null, StorageFullAction(helper))
                    }
                    helper.storageDialog?.show()
                }

                else -> AppLogger.logDebug(TAG, "downloadState is error")
            }
        }

        @JvmStatic
        fun showVersionLowDialog(helper: RnInstallPluginUiHelper, logic: RnPluginLogic) {
            // Set before the dialog is shown, so it stays true whether the user picks update or
            // declines.
            logic.retryPending = true
            helper.versionLowDialog = CommonBottomTipDialog(
                helper.context,
                ResourceUtils.getString2(R.string.current_app_version_low_title),
                ResourceUtils.getString2(
                    R.string.current_app_version_low_desc,
                    ResourceUtils.getString2(R.string.honor_research_app_name)
                ),
                arrayOf(
                    ResourceUtils.getString2(R.string.no),
                    ResourceUtils.getString2(R.string.update)
                )
            ).apply {
                callback = VersionLowDialogListener(AppUpgradeCancelLambda(helper), AppUpgradeConfirmAction(helper, logic))
            }
            helper.versionLowDialog?.show()
        }
    }

    /**
     * Each dialog field holds the dialog of its kind that is currently referenced, or null;
     * dismissAllDialogs resets them all.
     */
    var pluginDownloadDialog: DownloadTipsDialog? = null
    var versionLowDialog: CommonBottomTipDialog? = null
    var progressDialog: BottomDialog? = null
    var trafficUsageDialog: CommonBottomTipDialog? = null
    var storageDialog: CommonBottomTipDialog? = null
    var retryDialog: CommonBottomTipDialog? = null
    /**
     * Set to true only by the progress sheet's two buttons and never reset. After that, progress
     * updates and the install success toast are suppressed for as long as this helper lives.
     */
    private var isCancelled = false
    var onFinishCallback: (() -> Unit)? = null
    var onArgsConfirmed: ((PluginInfo) -> Unit)? = null
    /**
     * onCancelCallback and onBackgroundCallback are called from the progress sheet's buttons,
     * after isCancelled is set.
     */
    var onCancelCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    var onBackgroundCallback: (() -> Unit)? = null

    fun showDownloadPrompt(logic: RnPluginLogic, args: PluginInfo) {
        // A null size shows as 0.0. For example, 1572864 / 1024 / 1024 = 1.5 gives "1.5", with the
        // decimal mark of the default locale.
        val size = args.fileSize ?: 0L
        pluginDownloadDialog = DownloadTipsDialog(
            context,
            ResourceUtils.getString2(R.string.download_plugin_title, String.format("%.1f", size / 1024f / 1024f)),
            ResourceUtils.getString2(R.string.download_plugin_desc),
            arrayOf(
                ResourceUtils.getString2(R.string.no),
                ResourceUtils.getString2(R.string.download)
            )
        ).apply {
            // The cancel action gets this helper; the confirm action gets the logic and the plugin
            // info to download.
            listener = DownloadTipsDialogListener(DownloadTipsCancelAction(this@RnInstallPluginUiHelper), DownloadTipsConfirmAction(logic, args))
        }
        pluginDownloadDialog?.show()
    }

    /**
     * Always builds a new sheet and replaces progressDialog. The callers in handleDownloadState
     * check for an existing sheet first.
     */
    fun showProgressDialog() {
        progressDialog = BottomDialog(
            context,
            ResourceUtils.getString2(R.string.plugin_downloading),
            arrayOf(
                ResourceUtils.getString2(R.string.no),
                ResourceUtils.getString2(R.string.background_download)
            )
        ).apply {
            listener = ProgressDialogListener(
                {
                    AppLogger.logInfo(TAG, "mDownloadProgressDialog cancel")
                    // The flag is set before the download is cancelled, so progress states that
                    // arrive late are ignored rather than reopening the sheet.
                    isCancelled = true
                    PluginDownloadManager.cancelDownload()
                    onCancelCallback?.invoke()
                },
                {
                    AppLogger.logInfo(TAG, "mDownloadProgressDialog download background")
                    // Also counts as cancelled for the UI, so later progress updates do not reopen
                    // the sheet; progress moves to the notification instead.
                    isCancelled = true
                    PluginNotificationManager.isBackground = true
                    // The null check registers the notification receiver only once, however many
                    // times the user taps background.
                    if (PluginNotificationManager.receiver == null) {
                        AppLogger.logInfo("PluginNotificationManager", "registerReceiver")
                        PluginNotificationManager.receiver = PluginNotificationReceiver()
                        val intentFilter = IntentFilter().apply {
                            addAction("com.dorbebex.research.intent.plugin.action.delete")
                            addAction("com.dorbebex.research.intent.plugin.action.cancel")
                            addAction("com.dorbebex.research.intent.plugin.action.retry")
                        }
                        DnsCacheHelper.safeRegisterReceiver(
                            AppContextHolder.getContext(),
                            PluginNotificationManager.receiver!!,
                            intentFilter,
                            false
                        )
                    }
                    // Passes the sheet's last progress, or 0 when no sheet is referenced.
                    PluginNotificationManager.updateNotification(3, progressDialog?.progress ?: 0)
                    onBackgroundCallback?.invoke()
                }
            )
        }
        progressDialog?.show()
    }

    /**
     * Each dialog is dismissed and then cleared. A second call does nothing, since every field is
     * already null.
     */
    fun dismissAllDialogs() {
        pluginDownloadDialog?.dismiss()
        pluginDownloadDialog = null
        versionLowDialog?.dismiss()
        versionLowDialog = null
        progressDialog?.dismiss()
        progressDialog = null
        trafficUsageDialog?.dismiss()
        trafficUsageDialog = null
        storageDialog?.dismiss()
        storageDialog = null
        retryDialog?.dismiss()
        retryDialog = null
    }
}
