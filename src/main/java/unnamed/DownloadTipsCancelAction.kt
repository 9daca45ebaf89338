/*
 * Cancel handler for the plugin download tips dialog: it logs the cancel, then runs the helper's
 * cancel callback if one is set.
 */
package unnamed

class DownloadTipsCancelAction(
    private val rnInstallPluginUiHelper: RnInstallPluginUiHelper
) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo(
            "RnInstallPluginUIHelper",
            "mDownloadPluginTipsDialog cancel"
        )
        rnInstallPluginUiHelper.onCancelCallback?.invoke()
    }
}
