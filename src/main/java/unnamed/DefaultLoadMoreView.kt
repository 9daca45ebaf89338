/*
 * Supplies the four state views of the load-more footer (loading, load complete, load end and load
 * failed) for LoadMoreViewBase to show or hide. Each is looked up by a fixed view id in the
 * holder's layout.
 */
package unnamed

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorbebex.research.R

class DefaultLoadMoreView : LoadMoreViewBase() {
    /**
     * 加载完成（可见的，告诉用户已加载完成）
     */
    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    /**
     * 加载完成全部布局，如“没有更多数据”
     */
    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    /**
     * 加载失败布局
     */
    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    /**
     * 加载更多布局
     */
    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    /**
     * Counts every element of the list, with no adjustment for the footer.
     */
    override fun getItemCount(list: List<*>): Int = list.size
}
