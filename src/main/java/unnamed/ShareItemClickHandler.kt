/*
 * One class serves two roles depending on what first and second hold: a value lookup in a
 * key-value SQLite store, and a click listener for share channel items. provideValue expects a
 * KvSqliteHandler and a key, while onItemClick expects a ShareChannelAdapter and a ShareView. The
 * casts throw ClassCastException if the pair was built for the other role. The click path checks
 * connectivity and shows a toast on the main thread when offline; otherwise it passes the
 * channel's priority to the share action.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.shareview.ShareChannelAdapter
import com.dorbebex.research.library.widget.shareview.ShareView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareItemClickHandler(
    @JvmField val first: Any?, @JvmField val second: Any?
) : ValueProvider, OnItemClickListener {

    // Reads one value from the key-value SQLite store and logs how long the lookup took
    override fun provideValue(): Any? {
        val kvHandler = first as KvSqliteHandler
        val key = second as String?
        val startNanos = SystemClock.elapsedRealtimeNanos()
        val dbHelper = kvHandler.dbHelper
        val database = dbHelper.getDatabase(false)
        val value: String?
        try {
            value = KvSqliteHandler.queryValue(database, key)
            LogUtil.d(
                "KVSqliteHandler",
                "getValueSpendTime=${TimeUtil.elapsedSince(startNanos)},key=$key,value=$value"
            )
        } finally {
            // release runs even if the query throws. In that case the exception propagates and
            // nothing is returned.
            dbHelper.release()
        }
        return value
    }

    override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val adapter = first as ShareChannelAdapter
        val shareView = second as ShareView
        adapter.let {
            val channelInfo = it.getItem(position) as NotificationChannelInfo
            val channelPriority = channelInfo.priority
            AppLogger.logInfo("ShareView", "click the share item : ${channelInfo.channelName}")
            var isNetworkConnected = false
            val context: Context? = AppContextHolder.currentContext()
            context?.let {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Any non-null capabilities for the active network count as connected; no specific
                // capability is checked.
                cm.getNetworkCapabilities(cm.activeNetwork)
                    ?.let { networkCapabilities -> isNetworkConnected = true }
            }
            // Channel 3 works without a network connection
            if (!isNetworkConnected && channelPriority != 3) {
                AppLogger.logError("ShareView", "no network")
                val toastMsg = AppContextHolder.currentContext()!!
                    .getString(R.string.hn_network_disconnect_and_check)
                // Launched on Dispatchers.Main so the toast runs on the UI thread whatever thread
                // delivered the click.
                CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToast(toastMsg, false))
                return
            }
            // When shareAction is null, the click does nothing further after the network check.
            shareView.shareAction?.performAction(channelPriority)
        }
    }
}
