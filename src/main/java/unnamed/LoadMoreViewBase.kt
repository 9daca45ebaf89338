/*
 * Drives a load-more footer: subclasses supply the four state views from a BaseViewHolder, and
 * convert shows exactly one of them for the given LoadState2 while hiding the other three.
 */
package unnamed

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreViewBase {

    /**
     * Each of these getters is called once per convert for the holder passed in.
     */
    abstract fun getLoadingView(holder: BaseViewHolder): View
    abstract fun getLoadComplete(holder: BaseViewHolder): View
    abstract fun getLoadEndView(holder: BaseViewHolder): View
    abstract fun getLoadFailView(holder: BaseViewHolder): View

    /**
     * Every branch sets all four views, so whatever a recycled holder showed for an earlier state
     * is always reset; for example Fail leaves only the fail view visible.
     */
    open fun convert(holder: BaseViewHolder, loadState: LoadState2) {
        when (loadState) {
            LoadState2.Loading -> {
                setViewVisible(getLoadComplete(holder), false)
                setViewVisible(getLoadingView((holder)), true)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadState2.Complete -> {
                setViewVisible(getLoadComplete(holder), true)
                setViewVisible(getLoadingView((holder)), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadState2.Fail -> {
                setViewVisible(getLoadComplete(holder), false)
                setViewVisible(getLoadingView((holder)), false)
                setViewVisible(getLoadFailView(holder), true)
                setViewVisible(getLoadEndView(holder), false)
            }
            LoadState2.End -> {
                setViewVisible(getLoadComplete(holder), false)
                setViewVisible(getLoadingView((holder)), false)
                setViewVisible(getLoadFailView(holder), false)
                setViewVisible(getLoadEndView(holder), true)
            }
        }
    }

    abstract fun getItemCount(list: List<*>): Int

    companion object {
        /**
         * Hides with GONE rather than INVISIBLE, so the hidden state views take no layout space in
         * the footer.
         */
        fun setViewVisible(
            view: View,
            isSelect: Boolean
        ) {
            view.visibility = if (isSelect) View.VISIBLE else View.GONE
        }
    }
}
