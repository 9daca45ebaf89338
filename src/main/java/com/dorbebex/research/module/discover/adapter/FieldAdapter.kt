/*
 * Shows one row per Scopes category, each with a title, an optional more link and a nested grid of
 * articles. onBindViewHolder builds a fresh DiscoverAdapter and GridLayoutManager for each row,
 * sizes the grid with getSpanCount and hands it the row's articles. Tapping an article first
 * checks connectivity, then applies a 300 ms throttle kept in lastClickTime, and then routes to a
 * web page with the article URL.
 */
package com.dorbebex.research.module.discover.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.dorbebex.research.R
import com.dorbebex.research.module.discover.databinding.ItemFieldBinding
import com.dorbebex.research.module.discover.model.DiscoverListModel
import com.dorbebex.research.module.discover.model.Scopes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.HonorDeviceUtil
import unnamed.RouteNavigator
import unnamed.Router
import unnamed.ScopeTitles
import unnamed.show

class FieldAdapter(data: List<Scopes>?) : ListAdapter<Scopes, FieldAdapter.FieldViewHolder>(COMPARATOR) {

    companion object {
        private const val TAG = "ResearchFieldListAdapter"

        /**
         * Both callbacks use ==, and Scopes declares no equals, so two items match only when they
         * are the same instance.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<Scopes>() {
            override fun areItemsTheSame(oldItem: Scopes, newItem: Scopes) =
                oldItem == newItem

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Scopes, newItem: Scopes) =
                oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        val item = getItem(position)
        // Scope id 1 gets the ScopeTitles.ONE name, and every other id falls back to one fixed
        // label.
        holder.dataBinding?.tvFieldTitle?.text =
            if( item.scopeId ==1 ){
                ScopeTitles.ONE.displayName()
            }else{
                "其他"
            }
        // The more link appears only when the category reports more than 4 articles: a total of 5
        // shows it and a total of 4 hides it. Its target receives scopeId as a string.
        if (item.total > 4) {
            holder.dataBinding?.llMore?.show()
            holder.dataBinding?.llMore?.setOnClickListener {
                Router.getInstance()
                    .build("/discover/articles_field")
                    .withString("field_id", item.scopeId.toString()).navigation()
            }
        } else {
            holder.dataBinding?.llMore?.visibility = View.GONE
        }

        // A new inner adapter and layout manager are made on every bind, so a recycled row shows
        // only its own articles and takes its column count from the device state at bind time.
        val adapter = DiscoverAdapter(null)
        holder.dataBinding?.recyclerView?.apply {
            this.layoutManager =
                GridLayoutManager(this.context, getSpanCount())
            this.adapter = adapter
        }
        adapter.setList(item.articles)
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as DiscoverListModel.DiscoverListBean2
            // Entries with a null url do nothing on tap.
            bean.url?.let {
                val context: Context? = AppContextHolder.getContext()
                // The network counts as present only when a context exists and the active network
                // has capabilities. A null context counts as offline.
                val isNetworkConnected = if (context != null) {
                    val manager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    manager.getNetworkCapabilities(manager.activeNetwork) != null
                } else {
                    false
                }
                if (!isNetworkConnected) {
                    val tipStr = AppContextHolder.getContext()
                        .getString(R.string.hn_network_disconnect_and_check)
                    // The toast is posted on the main dispatcher, and the click then ends without
                    // navigating.
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(AppContextHolder.getContext(), tipStr, Toast.LENGTH_SHORT).show()
                    }
                    return@setOnItemClickListener
                }
                val currentTime = System.currentTimeMillis()
                // A tap is accepted only when more than 300 ms have passed since the last accepted
                // tap. For example, after a tap accepted at 1000, a tap at 1250 is ignored and a
                // tap at 1301 is accepted.
                if (currentTime - lastClickTime > 300) {
                    lastClickTime = currentTime
                    bean.url?.let { url ->
                        RouteNavigator
                            .build("/web_module/web_simple_activity")
                            .withString("key_web_url", url)
                            .withString("key_web_title", "no")
                            .withString("key_web_share_thumbnail", "share")
                            .withBoolean("key_is_allow_share", true)
                            .navigation()
                    }
                }
            }
        }
    }

    /**
     * This field lives on the outer adapter, so a tap in one category's grid also throttles taps
     * in every other grid. It starts at 0, so the first tap always passes.
     */
    private var lastClickTime: Long = 0

    /**
     *  平板竖屏3列，平板横屏5列
     *  手机2列，智慧多屏3列
     */
    private fun getSpanCount(): Int {
        // The orientation is read from the application context's configuration at each bind.
        return if (HonorDeviceUtil.helper.isTablet()) {
            if (isScreenPortrait(AppContextHolder.getContext())) {
                3
            } else {
                5
            }
        } else {
            if (HonorDeviceUtil.helper.isInMagicWindow(AppContextHolder.getContext())) {
                3
            } else {
                2
            }
        }
    }

    /**
     * dataBinding is nullable, which is why each access in onBindViewHolder uses safe calls.
     */
    class FieldViewHolder(view: View) : BaseDataBindingHolder<ItemFieldBinding>(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_field, parent, false)
        return FieldViewHolder(view)
    }

    fun isScreenPortrait(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
