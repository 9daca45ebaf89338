/*
 * Handles a tap on an article row. If the tapped item has a URL and the device reports an active
 * network, it opens that URL through the web page route, at most once per 300 ms, with the time
 * tracked on the host activity. Without a network it shows a toast on the main thread instead.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.view.View


import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dorbebex.research.R
import com.dorbebex.research.module.discover.model.DiscoverListModel
import com.dorbebex.research.module.discover.view.ArticlesFieldActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * target 为 ArticlesFieldActivity（列表点击）
 */
class ArticleItemClickListener(private val target: Any) :
    OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The constructor takes Any, so a target that is not an ArticlesFieldActivity fails here
        // with a ClassCastException on the first tap.
        val articlesFieldActivity = target as ArticlesFieldActivity
        val item = adapter.data[position] as DiscoverListModel.DiscoverListBean2
        when (item.url){
           null->{}
            else ->{
                // 检查网络是否已连接
                val context = AppContextHolder.getContext()
                val isConnected = if (context != null) {
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Connected means the active network has capabilities; with no active network
                    // the lookup returns null, so the result is false.
                    manager.getNetworkCapabilities(manager.activeNetwork) != null
                } else {
                    false
                }
                if (!isConnected) {
                    val text = AppContextHolder.getContext().getString(R.string.hn_network_disconnect_and_check)
                    CoroutineScope(Dispatchers.Main).launch { showNetworkErrorToastTextReplaceTips(text = text, replace = false) }
                } else{
                    // 防止快速点击
                    val curClickTime: Long = System.currentTimeMillis()
                    // lastClickTime lives on the activity, so the debounce is shared by every
                    // listener built with that activity; for example, taps at 1000 and 1250 ms
                    // open the page only once.
                    if ((curClickTime - articlesFieldActivity.lastClickTime) > 300) {
                        // 记录一下本次点击的时间
                        articlesFieldActivity.lastClickTime = curClickTime
                        // Read again and null-checked because item.url is a property of another
                        // class and cannot be smart-cast.
                        val url = item.url
                        if (url != null) {
                            val request = RouteHelper.build("/web_module/web_simple_activity")
                            request.extras.putString("key_web_url", url)
                            request.extras.putString("key_web_title", "no")
                            request.extras.putString("key_web_share_thumbnail", "share")
                            request.extras.putBoolean("key_is_allow_share", true)
                            request.navigate(null, null)
                        }
                    }
                }
            }
        }

    }
}
