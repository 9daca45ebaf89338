package unnamed

/** @suppress */
public class DownloadFailedCancelLambda(private val owner: DeprecationHelper) : () -> Unit {
    override fun invoke(): Unit {
        AppLogger.logInfo("RnInstallPluginUIHelper", "mDownloadFailedDialog cancel")
        // All pending install state is cleared before the owner's optional cancel callback runs.
        PluginInstallHelper.pendingIntent = null
        PluginInstallHelper.pendingCallback = null
        PluginInstallHelper.pendingContinuation = null
        owner.onCancelCallback?.let {
            it.invoke()
        }
    }
}
