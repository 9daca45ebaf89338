package unnamed

import android.view.View
import com.hihonor.mh.multiscreen.widget.FirstFieldSupplier
import com.hihonor.mh.multiscreen.widget.MultiscreenLayout

/**
 * Row and column measuring of the multiscreen layout (com.hihonor.mh): a child's width from the
 * columns it spans, its aspect ratio, and the screen sizes it shows on. The help SDK's copy is
 * MultiscreenChildMeasurer.
 */
internal class LinearLayoutHelper(@JvmField val container: MultiscreenLayout) {
    // The width (row) or height (column) the children take, set by the measure pass.
    @JvmField
    var contentSize = 0

    fun measureChildBeforeLayout(view: View, lp: MultiscreenLayout.LayoutParams, widthSpec: Int, widthUsed: Int, heightSpec: Int, heightUsed: Int) {
        val context = container.context
        if (lp.alpha != 255) {
            // Bit 1 the small screens, 2 the 8-column ones, 4 the 12-column ones.
            val bit = when (DnsCacheHelper.computeColumnCount(context)) {
                8 -> 2
                12 -> 4
                else -> 1
            }
            view.visibility = if (lp.alpha and bit == bit) View.VISIBLE else View.GONE
        }
        if (view.visibility == View.GONE) return
        val columns = container.findId(FirstFieldSupplier(lp).invoke() as IntArray)
        val gutters = container.findId(lp.titleValues)
        val margins = container.findId(lp.labelValues)
        val dp = container.findId(lp.descValues)
        var width = -1
        if (columns != -1 || gutters != -1 || margins != -1 || dp != -1) {
            val count = DnsCacheHelper.computeColumnCount(context)
            val margin = container.margin
            val gutter = container.gutter
            val columnWidth = 1.0 * (McCardLogger.getScreenWidth(context, McCardLogger.hasDisplayCutout(context)) - margin * 2 - (count - 1) * gutter) / count
            val span = columns.coerceAtLeast(0)
            width = (columnWidth.toFloat() * span + (span - 1).coerceAtLeast(0) * gutter + margins.coerceAtLeast(0) * margin +
                gutters.coerceAtLeast(0) * gutter + DnsCacheHelper.dpToPx(container.resources, dp.coerceAtLeast(0))).toInt()
        }
        measureWith(if (width == -1) lp.width else width, lp.height, view, lp, widthSpec, widthUsed, heightSpec, heightUsed)
        if (lp.height <= 0 && view.measuredWidth > 0 && lp.ratio > 0f) {
            measureWith(view.measuredWidth, (view.measuredWidth / lp.ratio).toInt(), view, lp, widthSpec, widthUsed, heightSpec, heightUsed)
        }
    }

    /** Measures the MATCH_PARENT children again to the size this layout took on that axis. */
    fun forceUniformSize(count: Int, widthSpec: Int, heightSpec: Int, matchWidth: Boolean) {
        val spec = View.MeasureSpec.makeMeasureSpec(if (matchWidth) container.measuredWidth else container.measuredHeight, View.MeasureSpec.EXACTLY)
        for (i in 0 until count) {
            val child = container.getChildAt(i) ?: continue
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MultiscreenLayout.LayoutParams
            if (matchWidth && lp.width == -1) {
                measureWith(-1, child.measuredHeight, child, lp, spec, 0, heightSpec, 0)
            } else if (!matchWidth && lp.height == -1) {
                measureWith(child.measuredWidth, -1, child, lp, widthSpec, 0, spec, 0)
            }
        }
    }

    // Measures with the given sizes in the child's params, then puts its own back.
    private fun measureWith(width: Int, height: Int, view: View, lp: MultiscreenLayout.LayoutParams, widthSpec: Int, widthUsed: Int, heightSpec: Int, heightUsed: Int) {
        val oldWidth = lp.width
        val oldHeight = lp.height
        if (width > -1) lp.width = width
        if (height > -1) lp.height = height
        container.measureChild(view, widthSpec, widthUsed, heightSpec, heightUsed)
        lp.width = oldWidth
        lp.height = oldHeight
    }
}
