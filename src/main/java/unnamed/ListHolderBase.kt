/*
 * Base for list holders whose header and footer lists are created lazily on first access without
 * synchronization. Subclasses supply update and view-holder creation.
 */
package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.LazyThreadSafetyMode

abstract class ListHolderBase<T, VH : BaseViewHolder> {
    val headerItems: kotlin.Lazy<ArrayList<Any>> = kotlin.lazy(LazyThreadSafetyMode.NONE) { ArrayList<Any>() }
    val footerItems: kotlin.Lazy<ArrayList<Any>> = kotlin.lazy(LazyThreadSafetyMode.NONE) { ArrayList<Any>() }

    abstract fun update()

    abstract fun createViewHolder(): BaseViewHolder
}
