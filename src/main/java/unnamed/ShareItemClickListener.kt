/*
 * Handles a tap on a share channel by reading the tapped item's priority and checking whether
 * there is an active network. It then either shows a network-error toast or passes the priority to
 * the share view's action. Items with priority 3 skip the network requirement.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.shareview.ShareChannelAdapter
import com.dorbebex.research.library.widget.shareview.ShareView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareItemClickListener(
    private val channelAdapter: ShareChannelAdapter,
    private val shareView: ShareView,
) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val tag = ShareView.DEFAULT_VALUE
        // The clicked adapter parameter is shadowed, so items are always read from the
        // constructor's channelAdapter.
        val adapter = channelAdapter as ShareChannelAdapter
        val shareView = this.shareView
        val priority = (adapter.getItem(position) as NotificationChannelInfo).priority
        AppLogger.logInfo(
            "ShareView",
            "click the share item : ${(adapter.getItem(position) as NotificationChannelInfo).channelName}"
        )
        val context = AppContextHolder.getContext()
        var isNetworkAvailable: Boolean = false
        if (context != null) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network: NetworkCapabilities? =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Any active network with capabilities counts as available; a null context leaves the
            // flag false.
            isNetworkAvailable = network != null
        }
        // For example, being offline with priority 1 shows the toast, while being offline with
        // priority 3 still runs the action.
        if (!isNetworkAvailable && priority != 3) {
            AppLogger.logError("ShareView", "no network")
            val message = ResourceUtil.getString(R.string.hn_network_disconnect_and_check)
            CoroutineScope(Dispatchers.Main).launch {
                NetworkErrorToastTask(msg = message, false)()
            }
        } else {
            // If shareAction is null, the tap does nothing further.
            shareView.shareAction?.performAction(priority)
        }
    }
}
