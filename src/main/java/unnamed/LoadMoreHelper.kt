/*
 * Drives load-more paging for a BaseQuickAdapter from bind positions. Setting the listener runs
 * refreshLoadMoreState, which marks data ready and inserts or removes the load-more row. Then
 * checkLoadMore calls invokeLoadMore once the bound position nears the end, switching loadState to
 * Loading and calling ArticlesFieldActivity.onLoadMoreRequested. checkScrollToBottom can hold
 * canLoadMore false while every item already fits on screen. Within this class loadState returns
 * to Complete only in refreshLoadMoreState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorbebex.research.module.discover.view.ArticlesFieldActivity

class LoadMoreHelper constructor(private val baseQuickAdapter: BaseQuickAdapter<*, *>) :
    LoadMoreSupport {

    private var loadMoreListener: LoadMoreListener? = null

    private val loadMoreDelegate: DefaultLoadMoreView = LoadMoreDefaults.defaultLoadMoreView

    private var loadMoreEnabled = true

    private var canLoadMore = true

    private var dataReady = false

    private var loadState: LoadState2 = LoadState2.Complete

    private var loadEnd = false

    private var scrollCheckEnabled = true

    /**
     * How many trailing positions count as near the end.
     */
    private var preLoadCount = 1

    fun checkLoadMore(position: Int) {
        if(!loadMoreEnabled){
            return
        }
        if (!isLoadMoreAvailable()) {
            return
        }
        // With preLoadCount 1 and 20 items, positions 0 to 18 return here, and binding position 19
        // can trigger a load.
        if (position < baseQuickAdapter.itemCount - preLoadCount) {
            return
        }
        if (loadState != LoadState2.Complete) {
            return
        }
        if (loadState == LoadState2.Loading) {
            return
        }
        if (!canLoadMore) {
            return
        }
        invokeLoadMore()
    }


    fun checkScrollToBottom() {
        if(scrollCheckEnabled){
            return
        }
        // This runs only when scrollCheckEnabled is false. canLoadMore is cleared at once and set
        // again 50 ms later unless the whole list fits on screen.
        canLoadMore = false
        val mRecyclerView = baseQuickAdapter.mRecyclerView ?: return
        val layoutManager = mRecyclerView.layoutManager ?: return

        if (layoutManager is LinearLayoutManager) {
            mRecyclerView.postDelayed(object : Runnable {
                override fun run() {
                    layoutManager as LinearLayoutManager
                    val lastCompletelyVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    // E.g. 10 items with positions 0 to 9 all fully visible: nothing can scroll,
                    // so canLoadMore stays false.
                    if (!(lastCompletelyVisibleItemPosition + 1 == baseQuickAdapter.itemCount && firstPosition == 0)) {
                        canLoadMore = true
                    }
                }
            }, 50)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            mRecyclerView.postDelayed(object : Runnable {
                override fun run() {
                    layoutManager as StaggeredGridLayoutManager
                    val itemPositions: IntArray =
                        IntArray(layoutManager.spanCount)
                    layoutManager.findLastCompletelyVisibleItemPositions(itemPositions)
                    // Takes the largest last fully visible position across spans. For spans [8, 9]
                    // and 10 items maxPos is 9, so 9 + 1 equals the count and loading stays
                    // blocked.
                    var maxPos = -1
                    if (itemPositions.isNullOrEmpty()) {
                        maxPos = -1
                    } else {
                        for (index in itemPositions.indices) {
                            if (itemPositions.get(index) > maxPos) {
                                maxPos = itemPositions.get(index)
                            }
                        }
                    }
                    if (maxPos + 1 != baseQuickAdapter.itemCount) {
                        canLoadMore = true
                    }
                }
            }, 50)
        }
    }

    private fun getLoadMorePosition(): Int {
        // Returns -1 while the empty view shows. Otherwise it is the slot after headers, data and
        // footers, e.g. 1 header, 10 items and 0 footers give 11.
        if (baseQuickAdapter.hasEmptyView()) {
            return -1
        }
        return baseQuickAdapter.headerLayoutCount + baseQuickAdapter.data.size + baseQuickAdapter.footerLayoutCount
    }

    private fun isLoadMoreAvailable(): Boolean {
        // Needs a listener, ready data, no final End state and at least one data item.
        if (loadMoreListener == null || !dataReady) {
            return false
        }
        if (loadState == LoadState2.End && loadEnd) {
            return false
        }
        return baseQuickAdapter.data.isNotEmpty()
    }

    private fun invokeLoadMore() {
        // Set before dispatching so that further binds in the same pass fail the Complete check.
        loadState = LoadState2.Loading
        val recyclerView = baseQuickAdapter.mRecyclerView
        if (recyclerView != null) {
            // Posting runs the request on a later main-loop turn instead of inside the current
            // call. The listener must be an ArticleAdapterHolder, or the cast throws.
            recyclerView.post(object : Runnable {
                override fun run() {
                    loadMoreListener?.let {
                        ArticlesFieldActivity.onLoadMoreRequested((it as ArticleAdapterHolder).activity)
                    }
                }
            })
        } else {
            loadMoreListener?.let {
                ArticlesFieldActivity.onLoadMoreRequested((it as ArticleAdapterHolder).activity)
            }
        }
    }

    private fun refreshLoadMoreState() {
        // Compares availability before and after dataReady becomes true. A first call with a
        // listener and non-empty data goes from false to true, resetting loadState and inserting
        // the load-more row. A change from true to false removes it.
        val available = isLoadMoreAvailable()
        dataReady = true
        val DataReady = isLoadMoreAvailable()
        if (available) {
            if (!DataReady) {
                baseQuickAdapter.notifyItemRemoved(getLoadMorePosition())
            }
        } else {
            if (DataReady) {
                loadState = LoadState2.Complete
                baseQuickAdapter.notifyItemInserted(getLoadMorePosition())
            }
        }

    }

    override fun setOnLoadMoreListener(listener: LoadMoreListener) {
        loadMoreListener = listener
        refreshLoadMoreState()
    }
}
