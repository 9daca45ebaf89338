/*
 * Drives the load-more footer row of a BaseQuickAdapter. canLoadMore decides whether the footer
 * exists, and updateLoadMoreState tells the adapter when that answer flips. checkLoadMore, called
 * with a bound position, starts loadMore near the end of the list. loadMore marks the state
 * Loading, then posts a LoadMoreTask to the attached RecyclerView. Without a RecyclerView it
 * advances the problem list page itself.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.support.adapter.base.BaseQuickAdapter
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class LoadMoreLoader(
    val adapter: BaseQuickAdapter<*, *>
) : LoadMoreCapable {

    val loadMoreView: LoadMoreView = LoadMoreViewDefaults.DEFAULT
    var loadMoreListener: OnLoadMoreListener? = null
    var isLoadMoreEnabled = false
    var isAutoLoadMore = true
    /**
     * Only blocks the footer together with loadState End. Neither alone hides it.
     */
    var reachedEnd = false
    var isEnableLoadMore = true
    var loadState = LoadState.Complete
    val isEnableLoadMoreIfNotFullPage = true
    val preLoadNumber = 1

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
        updateLoadMoreState(true)
    }

    /**
     * Compares the footer's presence before and after the change, so the adapter gets exactly one
     * insert or remove notice, or none if nothing changed.
     */
    fun updateLoadMoreState(enabled: Boolean) {
        val hadMoreView = canLoadMore()
        isLoadMoreEnabled = enabled
        val hasMoreView = canLoadMore()
        if (hadMoreView) {
            if (!hasMoreView) adapter.notifyItemRemoved(getLoadMorePosition())
        } else if (hasMoreView) {
            loadState = LoadState.Complete
            adapter.notifyItemInserted(getLoadMorePosition())
        }
    }

    /**
     * The footer sits after headers, data and footers. For example, 1 header, 10 items and 0
     * footers put it at 11. It is -1 while the empty view shows.
     */
    fun getLoadMorePosition(): Int = when {
        adapter.hasEmptyView() -> -1
        else -> adapter.headerLayoutCount + adapter.data.size + adapter.footerLayoutCount
    }

    fun canLoadMore(): Boolean {
        if (loadMoreListener == null || !isLoadMoreEnabled) return false
        if (loadState == LoadState.End && reachedEnd) return false
        return adapter.data.isNotEmpty()
    }

    /**
     * With preLoadNumber 1 and itemCount 12, loading starts once position reaches 11.
     */
    fun checkLoadMore(position: Int) {
        if (!isEnableLoadMore) return
        if (!canLoadMore()) return
        if (position < adapter.itemCount - preLoadNumber) return
        if (loadState == LoadState.Complete && loadState != LoadState.Loading && isAutoLoadMore) loadMore()
    }

    fun postPreload() {
        if (isEnableLoadMoreIfNotFullPage) return
        isAutoLoadMore = false
        val recyclerView = adapter.mRecyclerView ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        if (layoutManager is LinearLayoutManager) {
            recyclerView.postDelayed(DelayedLayoutTask(2, this, layoutManager), 50)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            recyclerView.postDelayed(DelayedStaggeredTask(2, layoutManager, this), 50)
        }
    }

    /**
     * Setting Loading first stops checkLoadMore from starting a second load before this one
     * completes.
     */
    fun loadMore() {
        loadState = LoadState.Loading
        val recyclerView = adapter.mRecyclerView
        if (recyclerView != null) {
            recyclerView.post(LoadMoreTask(this, 1))
        } else {
            // Without an attached RecyclerView the problem list's next page is requested directly
            val listener = loadMoreListener
            if (listener != null) {
                // This path assumes the listener is a ProblemListLoadMoreListener. Any other
                // listener type throws ClassCastException.
                val activity = (listener as ProblemListLoadMoreListener).activity
                activity.currentPage++
                activity.problemAdapter.loadMoreModule.updateLoadMoreState(true)
                activity.loadProblemList()
            }
        }
    }
}
