package unnamed

import android.view.View
import com.hihonor.android.support.utils.multiscreen.widget.MultiscreenLayout

/**
 * Holds either a [MultiscreenLayout] whose children it measures, or a bounded
 * insertion-ordered set of [UriPatternKey] entries.
 */
class MultiscreenChildMeasurer {
    // The measured layout, or the set used as cache
    @JvmField
    val store: Any

    // Maximum capacity for the cache
    @JvmField
    var limit: Int = 0

    /**
     * Only measuring methods work with this instance. addToCache would fail its cast.
     */
    constructor(layout: MultiscreenLayout) {
        store = layout
    }

    /**
     * Only addToCache works with this instance. The capacity is fixed at 20.
     */
    constructor() {
        store = LinkedHashSet<UriPatternKey>(20)
        limit = 20
    }

    // Adds an element as the newest entry, evicting the oldest one when the cache is full
    @Synchronized
    fun addToCache(key: UriPatternKey) {
        @Suppress("UNCHECKED_CAST")
        val cache = store as LinkedHashSet<UriPatternKey>
        // When the cache is full, the first-inserted entry is dropped first.
        if (cache.size == limit && !cache.contains(key)) {
            cache.remove(cache.iterator().next())
        }
        // LinkedHashSet keeps first-insertion order on re-add, so the key is removed first to move
        // it to the newest position.
        cache.remove(key)
        cache.add(key)
    }

    // Measures children that match the parent's axis size (width or height specific)
    fun measureMatchChildren(childCount: Int, widthMeasureSpec: Int, heightMeasureSpec: Int, matchWidth: Boolean) {
        val layout = store as MultiscreenLayout
        val i = if (matchWidth) layout.measuredWidth else layout.measuredHeight
        // 1073741824 is View.MeasureSpec.EXACTLY, so MATCH_PARENT (-1) children get exactly the
        // parent's measured size on that axis.
        val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, 1073741824)
        var index = 0
        while (index < childCount) {
            val childAt = layout.getChildAt(index)
            // Visibility 8 is View.GONE, and gone children are skipped.
            if (childAt != null && childAt.visibility != 8) {
                val layoutParams = childAt.layoutParams as MultiscreenLayout.LayoutParams
                if (matchWidth) {
                    val width = layoutParams.width
                    if (width == -1) {
                        measureChild(width, childAt.measuredHeight, childAt, layoutParams, makeMeasureSpec, 0, heightMeasureSpec, 0)
                    }
                } else if (layoutParams.height == -1) {
                    measureChild(childAt.measuredWidth, layoutParams.height, childAt, layoutParams, widthMeasureSpec, 0, makeMeasureSpec, 0)
                }
            }
            index++
        }
    }

    // Performs layout measurement for a single child.
    fun measureChild(
        view: View,
        lp: MultiscreenLayout.LayoutParams,
        parentWidthSpec: Int,
        widthUsed: Int,
        parentHeightSpec: Int,
        heightUsed: Int
    ) {
        val i: Int
        val layout = store as MultiscreenLayout
        if (lp.alpha != 255) {
            val screenSizeType = McCardLogger.getScreenSizeType(layout.context)
            // Screen type 8 maps to bit 2, type 12 to bit 4, and any other type to bit 1.
            i = if (screenSizeType != 8) {
                if (screenSizeType != 12) 1 else 4
            } else {
                2
            }

            // The child is shown only when its mask contains the current screen type
            val mask = lp.alpha
            // A mask of 6 shows the child on types 8 and 12 only. A mask of 255 skips this check
            // entirely.
            view.visibility = if (mask and i == i) 0 else 8
        }
        if (view.visibility == 8) return

        val startDim = layout.resolveDimension(lp.lazyStart)
        val topDim = layout.resolveDimension(lp.lazyTop)
        val endDim = layout.resolveDimension(lp.lazyEnd)
        val bottomDim = layout.resolveDimension(lp.lazyBottom)

        val width: Int
        // When all four values are -1, lp.width is used unchanged.
        if (startDim == -1 && topDim == -1 && endDim == -1 && bottomDim == -1) {
            width = -1
        } else {
            val context = layout.context
            val coerceAtLeast = startDim.coerceAtLeast(0)
            val margin = layout.margin
            val gutter = layout.gutter
            val screenSizeType2 = McCardLogger.getScreenSizeType(context)
            // Width available for columns, split evenly across the column count
            val screenWidth = McCardLogger.getScreenWidth(context, McCardLogger.hasDisplayCutout(context)) - (margin * 2) - (screenSizeType2 - 1) * gutter
            val itemWidth = 1.0 * screenWidth / screenSizeType2

            // endDim adds margins, topDim adds gutters and bottomDim adds dp. Spanning 2 columns
            // in the example above gives 249 * 2 + 12 = 510.
            val v = endDim.coerceAtLeast(0) * margin

            width = (
                    itemWidth.toFloat() * coerceAtLeast +
                            ((coerceAtLeast - 1).coerceAtLeast(0)) * gutter +
                            v +
                            (topDim.coerceAtLeast(0) * gutter) +
                            McCardLogger.dpToPx(layout.resources, bottomDim.coerceAtLeast(0))
                    ).toInt()
        }

        measureChild(if (width == -1) lp.width else width, lp.height, view, lp, parentWidthSpec, widthUsed, parentHeightSpec, heightUsed)

        val measuredWidth = view.measuredWidth
        // aspectRatio is a width-to-height ratio used only when no positive height is set: a width of 600
        // with j 1.5 gives a height of 400.
        val i2 = if (lp.height <= 0 && measuredWidth > 0 && lp.aspectRatio > 0.0f) {
            val height = (measuredWidth / lp.aspectRatio).toInt()
            height
        } else {
            -1
        }
        if (i2 != -1) {
            measureChild(view.measuredWidth, i2, view, lp, parentWidthSpec, widthUsed, parentHeightSpec, heightUsed)
        }
        // If either measured side is zero, the child is measured once more with zero sizes.
        if (view.measuredWidth * view.measuredHeight == 0) {
            measureChild(0, 0, view, lp, parentWidthSpec, limit, parentHeightSpec, 0)
        }
    }

    // Temporarily sets the layout parameters, measures the child, and restores the parameters.
    fun measureChild(
        width: Int,
        height: Int,
        view: View,
        lp: MultiscreenLayout.LayoutParams,
        parentWidthSpec: Int,
        widthUsed: Int,
        parentHeightSpec: Int,
        heightUsed: Int
    ) {
        val oldWidth = lp.width
        val oldHeight = lp.height
        // Only non-negative values override, so -1 keeps the child's own value.
        if (width > -1) lp.width = width
        if (height > -1) lp.height = height
        (store as MultiscreenLayout).measureChild(view, parentWidthSpec, widthUsed, parentHeightSpec, heightUsed)
        // Restoring keeps the temporary sizes from persisting in the child's params.
        lp.width = oldWidth
        lp.height = oldHeight
    }
}
