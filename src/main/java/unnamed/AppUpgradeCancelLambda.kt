/*
 * Logs the upgrade-dialog cancellation, then runs the helper's cancel callback when one is set.
 */
package unnamed

internal class AppUpgradeCancelLambda(private val handler: RnInstallPluginUiHelper) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo("RnInstallPluginUIHelper", "mAppUpgradeDialog cancel")
        handler.onCancelCallback?.invoke()
    }
}
