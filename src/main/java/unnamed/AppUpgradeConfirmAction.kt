/*
 * Upgrade-dialog confirm callback: clears the logic's retryPending flag, logs, then calls the
 * helper's dismiss callback when one is set.
 */
package unnamed

/**
 * 升级弹窗确认回调
 */
class AppUpgradeConfirmAction(
    private val helper: RnInstallPluginUiHelper,
    private val logic: RnPluginLogic,
) : () -> Unit {
    override fun invoke() {
        logic.retryPending = false
        AppLogger.logInfo("RnInstallPluginUIHelper", "mAppUpgradeDialog upgrade")
        helper.onDismissCallback?.invoke()
    }
}
