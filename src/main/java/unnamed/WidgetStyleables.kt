package unnamed

import com.dorbebex.research.R

/**
 * The attribute MaxHeightRecyclerView reads (index 0: its maximum height).
 */
object WidgetStyleables {
    @JvmField
    val maxHeightRecyclerView: IntArray = R.styleable.MaxHeightRecyclerView
}
