/*
 * Handles a retry from the failed-download dialog by first checking for an active network. When
 * there is none, it shows a disconnect message on the main thread and runs the helper's cancel
 * callback. Otherwise it restarts the download.
 */
package unnamed

import android.net.ConnectivityManager
import com.dorbebex.research.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RetryDownloadAction(private val helper: RnInstallPluginUiHelper) : Function0<Unit> {
    override fun invoke() {
        Logger.logInfo("RnInstallPluginUIHelper", "mDownloadFailedDialog retry")
        val context = AppContext.context()
        val network: Int
        if (context != null) {
            val cm = context.getSystemService("connectivity") as ConnectivityManager
            val activeNetwork = cm.getActiveNetwork()
            // The device counts as online only when the active network reports capabilities; a
            // null context or null capabilities both give 0, meaning offline.
            network = if (cm.getNetworkCapabilities(activeNetwork) != null) 1 else 0
        } else {
            network = 0
        }
        if (network == 0) {
            Logger.logInfo("RnInstallPluginUIHelper", "retryDownload, network is not available")
            val s = AppContext.context().getString(R.string.hn_network_disconnect_and_check)
            // Shows the message on the main thread
            CoroutineScope(Dispatchers.Main).launch(
                block = NetworkErrorToastTask(s, false, null)
            )
            // The cancel callback is optional, so when the helper has none, only the message is
            // shown.
            val callback2 = helper.onCancelCallback
            if (callback2 != null) {
                callback2.invoke()
            }
        } else {
            IntentDispatcher.startDownload(false)
        }
    }
}
