/*
 * React Native shadow node that keeps the raw padding and margin values set from JS and recomputes
 * the four edges with safe-area insets added on one side, chosen by the mode of its
 * SafeAreaLocalData. Setters only store values and mark the node dirty. G re-applies when dirty,
 * and l stores new data and applies it at once. Results go out through h0 or g0 with edge indices
 * 1, 2, 3 and 0.
 */
package unnamed

import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.ReadableType

/**
 * Shadow node that adds the safe-area insets to its padding or margin.
 * Spacing indices: 0 left, 1 top, 2 right, 3 bottom, 6 horizontal, 7 vertical, 8 all.
 */
class SpacingShadowNode : gf1() {
    /**
     * Raw values per spacing index, NaN when unset, so an explicit 0 still counts as set.
     */
    val paddings = FloatArray(9)
    val margins = FloatArray(9)

    init {
        paddings.fill(Float.NaN)
        margins.fill(Float.NaN)
    }

    private var dirty = false
    private var localData: SafeAreaLocalData? = null

    override fun G(nativeViewHierarchyOptimizer: gx1) {
        if (dirty) {
            dirty = false
            applySpacing()
        }
    }

    /**
     * Input other than SafeAreaLocalData is ignored. On a mode change, the side used before gets
     * its raw stored values back through h0 or g0 (NaN if never set), and Z is called before the
     * new data is stored.
     */
    override fun l(data: Any) {
        if (data !is SafeAreaLocalData) return
        localData?.let { safeAreaLocalData ->
            if (safeAreaLocalData.mode != data.mode) {
                // Restore the raw values of the side that no longer receives the insets
                if (safeAreaLocalData.mode == SpacingType.PADDING) {
                    h0(paddings[1], 1)
                    h0(paddings[2], 2)
                    h0(paddings[3], 3)
                    h0(paddings[0], 0)
                } else {
                    g0(margins[1], 1)
                    g0(margins[2], 2)
                    g0(margins[3], 3)
                    g0(margins[0], 0)
                }
                Z()
            }
        }
        localData = data
        // Cleared because the node is applied right here, so G won't repeat the work.
        dirty = false
        applySpacing()
    }

    /**
     * Each edge takes its own value, else vertical or horizontal, else all, else 0. The value is
     * converted with CountUnit.toPixel, and the inset is added only for edges in data.edges.
     * Example: paddings all=10, top=4, edges={TOP} gives top = insets.top + px(4) and px(10) for
     * the other three. Returns early until l supplies data.
     */
    fun applySpacing() {
        val data = localData ?: return
        val isPadding = data.mode == SpacingType.PADDING
        val spaces = if (isPadding) paddings else margins
        val aVal = if (!spaces[8].isNaN()) spaces[8] else 0f
        var vVal = aVal
        var hVal = aVal
        if (!spaces[7].isNaN()) vVal = spaces[7]
        if (!spaces[6].isNaN()) hVal = spaces[6]
        val top = if (!spaces[1].isNaN()) spaces[1] else vVal
        val right = if (!spaces[2].isNaN()) spaces[2] else hVal
        val bottom = if (!spaces[3].isNaN()) spaces[3] else vVal
        val left = if (!spaces[0].isNaN()) spaces[0] else hVal
        val topPixel = CountUnit.toPixel(top)
        val rightPixel = CountUnit.toPixel(right)
        val bottomPixel = CountUnit.toPixel(bottom)
        val leftPixel = CountUnit.toPixel(left)
        val topInset = if (data.edges.contains(Edge.TOP)) data.insets.top else 0f
        val rightInset = if (data.edges.contains(Edge.RIGHT)) data.insets.right else 0f
        val bottomInset = if (data.edges.contains(Edge.BOTTOM)) data.insets.bottom else 0f
        val leftInset = if (data.edges.contains(Edge.LEFT)) data.insets.left else 0f
        if (isPadding) {
            h0(topInset + topPixel, 1)
            h0(rightInset + rightPixel, 2)
            h0(bottomInset + bottomPixel, 3)
            h0(leftInset + leftPixel, 0)
        } else {
            g0(topInset + topPixel, 1)
            g0(rightInset + rightPixel, 2)
            g0(bottomInset + bottomPixel, 3)
            g0(leftInset + leftPixel, 0)
        }
    }

    @si2(
        names = [
            "margin",
            "marginVertical",
            "marginHorizontal",
            "marginStart",
            "marginEnd",
            "marginTop",
            "marginBottom",
            "marginLeft",
            "marginRight"
        ]
    )
    override fun setMargins(spacingId: Int, margin: Dynamic) {
        val idx = SpacingIndices.spacingTypes[spacingId]

        // Non-numeric values, such as a string, are stored as NaN and so count as unset in
        // applySpacing.
        val value = (if (margin.type == ReadableType.Number)
            margin.asDouble().toFloat()
        else Float.NaN)
        margins[idx] = value
        super.setMargins(spacingId, margin)
        // Insets are re-added on the next G call, not here.
        dirty = true
    }

    @si2(
        names = [
            "padding",
            "paddingVertical",
            "paddingHorizontal",
            "paddingStart",
            "paddingEnd",
            "paddingTop",
            "paddingBottom",
            "paddingLeft",
            "paddingRight"
        ]
    )
    override fun setPaddings(spacingId: Int, padding: Dynamic) {
        val idx = SpacingIndices.spacingTypes[spacingId]
        // As with margins, non-numbers become NaN.
        val value = if (padding.type == ReadableType.Number)
            padding.asDouble().toFloat()
        else Float.NaN
        paddings[idx] = value
        super.setPaddings(spacingId, padding)
        dirty = true
    }
}
