package unnamed

/** Buttons of the upgrade screen's dialogs (AppUpgradeDialogController): the first of each pair is the right-hand button. */
class UpgradeFailedListener(private val controller: AppUpgradeDialogController) : CommonBottomTipDialog.ResultCallback {
    override fun onSuccess() = AppUpgradeManager.retryDownload(true)

    override fun onFail() {
        controller.onDismiss?.invoke()
    }
}

class NetworkTipListener(private val controller: AppUpgradeDialogController) : CommonBottomTipDialog.ResultCallback {
    override fun onSuccess() = AppUpgradeManager.retryDownload(true)

    override fun onFail() {
        controller.onDismiss?.invoke()
    }
}

class StorageTipListener(private val controller: AppUpgradeDialogController) : CommonBottomTipDialog.ResultCallback {
    override fun onSuccess() {
        controller.onDismiss?.invoke()
    }

    override fun onFail() {
        controller.onDismiss?.invoke()
    }
}

/** The progress dialog's buttons: cancel the download, or go on with it in the background. */
class ProgressDialogListener(private val onCancel: () -> Unit, private val onBackground: () -> Unit) : BottomDialog.DialogCallback {
    constructor(controller: AppUpgradeDialogController) : this({
        AppUpgradeManager.cancel()
        controller.onDismiss?.invoke()
    }, {
        controller.isBackgroundDownload = true
        AppUpgradeNotifyManager.init()
        controller.onCancel?.invoke()
    })

    override fun onSuccess() = onBackground()

    override fun onFail() = onCancel()
}
