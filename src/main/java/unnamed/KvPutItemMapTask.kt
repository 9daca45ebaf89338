/*
 * Serves two unrelated roles and casts owner to a different type in each, so an instance must be
 * built with a KVSqliteHandler to use call and with a ShareView to use onItemClick. call reads the
 * map already stored under key, overlays the given values, and writes the result back as JSON
 * inside one transaction. onItemClick forwards a share channel choice to the view's listener, or
 * shows a toast when there is no network.
 */
package unnamed

import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Pair
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorbebex.research.library.widget.shareview.ShareView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

class KvPutItemMapTask(
    private val owner: Any,
    private val key: String,
    private val values: Serializable
) :
    CallableTask, AdapterItemClickListener {
    // Merges the given values into the stored map for the key within one transaction
    override fun call(): Any {
        val handler = owner as KVSqliteHandler
        // values must be a Map or this cast throws.
        val newValues = values as Map<*, *>
        val startNanos = SystemClock.elapsedRealtimeNanos()
        val dbHelper = handler.dbHelper
        val database = dbHelper.openDatabase(true)
        database.beginTransaction()
        try {
            val storedMap = KVSqliteHandler.queryItemMap(database, key)
            val mergedMap = HashMap<Any?, Any?>()
            if (!storedMap.isEmpty()) {
                mergedMap.putAll(storedMap)
            }
            // New values are applied after the stored ones, so on a shared key the new value wins;
            // a null key is then dropped before serialising.
            mergedMap.putAll(newValues)
            mergedMap.remove(null)
            val json = JsonUtil.mapToJson(mergedMap, false)
            val result = KVSqliteHandler.saveItem(database, key, json.toString())
            database.setTransactionSuccessful()
            KvLogger.info(
                "KVSqliteHandler",
                "addItemMap success =" + TimeUtil.elapsedMillis(startNanos) + ",first=" + result.first +
                    ",second=" + result.second + ",key=" + key + ",value=" + json
            )
            return Pair.create(true, mergedMap)
        } finally {
            database.endTransaction()
            dbHelper.closeDatabase()
        }
    }

    // Share channels other than type 3 need a network connection
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val shareView = owner as ShareView
        val item = adapter.data[position] as ShareChannelItem
        val context = AppContextHolder.getContext()
        val isNetworkAvailable = if (context != null) {
            val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
            // The network counts as available only if the active network reports capabilities; a
            // null context counts as offline.
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
        } else {
            false
        }
        if (!isNetworkAvailable && item.channelType != 3) {
            AppLogger.logWarn("ShareView", "no network")
            val message = StringResUtil.getString(com.dorbebex.research.R.string.hn_network_disconnect_and_check)
            CoroutineScope(Dispatchers.Main).launch {
                ToastUtil.showToast(message, false)
            }
        } else {
            shareView.onShareChannelListener?.onShareChannel(item.channelType)
        }
    }
}
