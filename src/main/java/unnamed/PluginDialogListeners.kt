package unnamed

/**
 * The buttons of the plugin install dialogs (RnInstallPluginUiHelper): the right-hand button
 * confirms, the left-hand one cancels.
 */
class PluginDialogListener(private val onCancel: (() -> Unit)?, private val onConfirm: () -> Unit) :
    CommonBottomTipDialog.ResultCallback, DownloadTipsDialog.ResultListener {
    override fun onSuccess() = onConfirm()

    override fun onFail() {
        onCancel?.invoke()
    }
}

typealias TrafficUsageDialogListener = PluginDialogListener
typealias DownloadFailedDialogListener = PluginDialogListener
typealias StorageFullDialogListener = PluginDialogListener
typealias VersionLowDialogListener = PluginDialogListener
typealias DownloadTipsDialogListener = PluginDialogListener

/** No download over mobile data: the pending download is dropped and the page closes. */
class TrafficCancelAction(private val helper: RnInstallPluginUiHelper) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo("RnInstallPluginUIHelper", "mTrafficUsageDialog cancel")
        IntentDispatcher.dispatchCancel()
        helper.onCancelCallback?.invoke()
    }
}

/** Download over mobile data after all. */
class TrafficConfirmAction(private val helper: RnInstallPluginUiHelper, private val launch: () -> Unit) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo("RnInstallPluginUIHelper", "mTrafficUsageDialog download")
        launch()
    }
}

/** Not enough storage for the plugin: the page closes. */
class StorageFullAction(private val helper: RnInstallPluginUiHelper) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo("RnInstallPluginUIHelper", "mStorageDialog know")
        IntentDispatcher.dispatchCancel()
        helper.onFinishCallback?.invoke()
    }
}

/** The user agreed to download the plugin: its download starts for the pending jump. */
class DownloadTipsConfirmAction(private val logic: RnPluginLogic, private val args: PluginInfo) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo("RnInstallPluginUIHelper", "mDownloadPluginTipsDialog download")
        val jumpArgs = logic.currentJumpArgs ?: return
        IntentDispatcher.dispatch(args, jumpArgs, false)
    }
}
