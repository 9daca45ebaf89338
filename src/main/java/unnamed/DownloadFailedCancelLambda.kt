/*
 * When the download-failed dialog is cancelled, logs it and clears IntentDispatcher's plugin info,
 * jump params and download state. It then runs the owner's cancel callback if one is set.
 */
package unnamed

/** @suppress */
public class DownloadFailedCancelLambda(private val owner: RnInstallPluginUiHelper) : () -> Unit {
    override fun invoke(): Unit {
        AppLogger.logInfo("RnInstallPluginUIHelper", "mDownloadFailedDialog cancel")
        IntentDispatcher.pluginInfo = null
        IntentDispatcher.jumpParams = null
        IntentDispatcher.downloadState = null
        owner.onCancelCallback?.let {
            it.invoke()
        }
    }
}
