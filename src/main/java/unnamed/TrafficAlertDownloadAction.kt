/*
 * Download-button action that checks connectivity first. With a network it runs onDownload;
 * without one it shows a disconnected toast and invokes the helper's optional cancel callback. The
 * check and both callbacks run on the calling thread, and only the toast is sent to the main
 * dispatcher.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.dorbebex.research.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class TrafficAlertDownloadAction(
    private val helper: RnInstallPluginUiHelper,
    private val onDownload: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo(
            tag = "RnInstallPluginUIHelper",
            infoMessage = "mDownloadTrafficAlertDialog download",
        )
        val context = AppContextHolder.context
        // A missing application context counts as offline; otherwise the device is online only
        // when the active network reports capabilities, so having no active network also means
        // offline.
        val isNetworkConnected = if (context != null) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        } else {
            false
        }
        if (isNetworkConnected) {
            onDownload()
        } else {
            AppLogger.logInfo(
                tag = "RnInstallPluginUIHelper",
                infoMessage = "showTrafficDataAlertDialog, network is not available",
            )
            val message = AppContextHolder.context!!.getString(R.string.hn_network_disconnect_and_check)
            // launch returns at once, so the cancel callback below runs without waiting for the
            // toast.
            CoroutineScope(Dispatchers.Main).launch {
                ToastUtil.showToast(message, false)
            }
            helper.onCancelCallback?.invoke()
        }
    }
}
