/*
 * Lays out child views in one of three modes chosen by layoutType: a horizontal row, a vertical
 * column, or positions resolved from anchor ids on each child. onMeasure sizes the children and
 * stores what onLayout later needs. For the row and column that is the total in
 * linearHelper.contentSize; for anchors it is the bounds in each child's LayoutParams. onLayout
 * only reads these stored values, so it depends on the measure pass before it. Margin, gutter and
 * edge offset are looked up per screen size class from lists parsed in the constructor, with dp
 * defaults. requestLayout marks the anchor graph dirty so the next measure rebuilds the dependency
 * order.
 */
package com.hihonor.mh.multiscreen.widget

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import kotlin.jvm.JvmField
import kotlin.math.abs
import kotlin.math.max
import unnamed.AttrStyleHelper
import unnamed.DependencySorter
import unnamed.DisplayCutoutCheck
import unnamed.GridLayoutHelper
import unnamed.LinearLayoutHelper
import unnamed.RoundOutlineProvider
import unnamed.MultiscreenLayoutAttrs
import unnamed.DnsCacheHelper

/**
 * A [ViewGroup] that lays out its children in a horizontal row, a vertical column or by
 * constraint anchors, with optional rounded corners through [mRadius].
 */
open class MultiscreenLayout :
    ViewGroup {
    // Margin resolved during the last measure pass
    private var measuredMargin: Int = 0

    // Gutter resolved during the last measure pass
    private var measuredGutter: Int = 0

    // Cached layout direction for RTL detection.
    private var cachedLayoutDirection = -1

    // Linear layout helper
    private val linearHelper = LinearLayoutHelper(this)

    // Grid layout helper
    private val gridHelper = GridLayoutHelper(this)

    private val lazyResolver: Lazy<DisplayCutoutCheck>

    /**
     * Radius of the rounded corners in pixels; a positive value enables outline clipping.
     */
    var mRadius: Int = 0
        set(value) {
            field = value
            // Clipping is turned on only for a positive radius, so 0 or a negative value leaves
            // the view unclipped.
            clipToOutline = value > 0
            // Makes the outline provider compute a fresh outline, so a changed radius shows at
            // once.
            invalidateOutline()
        }

    /**
     * Gravity for aligning content
     */
    internal var mGravity: Int = Gravity.START or Gravity.TOP

    /**
     * Bit mask of the screen size classes in which the edge offset applies:
     * 1 for the default class, 2 for size class 8, 4 for size class 12.
     */
    private var edgeType: Int = 0

    /**
     * Specifies the layout type for the MultiscreenLayout:
     * - 0: children in a horizontal row.
     * - 1: children in a vertical column.
     * - any other value: children placed by their constraint anchors.
     */
    private var layoutType: Int = 0
    /**
     * Gutter in pixels for each screen size, converted from dp in the constructor; a -1 entry
     * means unset, and gutter then falls back to its default.
     */
    private val gutterResIds: IntArray
    /**
     * Margin in pixels for each screen size, filled like gutterResIds; a -1 entry makes margin use
     * its size-class default.
     */
    private val marginResIds: IntArray

    /**
     * Returns the value for the current screen size, or -1 if there is none.
     * @param ids values per screen size
     */
    fun findId(ids: IntArray) = DnsCacheHelper.valueForColumnCount(context, ids).run {
        // Any negative lookup result, such as -3, collapses to -1, so callers test a single
        // sentinel.
        if (this < 0) -1 else this
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors chain here with null attributes and style attribute 0, and the
     * default style resource is always 0.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
        0
    ) {
        lazyResolver = lazy { DisplayCutoutCheck(context) }
        // Called before any attribute is read and before any margin or gutter lookup in this
        // constructor.
        DnsCacheHelper.initApplication(context)
        val defaultStyle = MultiscreenLayoutAttrs.layoutStyleable
        val a = context.obtainStyledAttributes(attrs, defaultStyle, defStyleAttr, 0)
        // Style attribute data is applied only on Android Q (API 29) and later; older versions
        // skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AttrStyleHelper.applyStyleable(
                this, context, defaultStyle, attrs, a, defStyleAttr
            )
        }
        val tint = a.getColorStateList(6)
            ?: ColorStateList.valueOf(0)
        // Attribute index 7 fills the edge-offset bit mask; with 0, every size class gets an edge
        // offset of 0.
        edgeType = a.getInt(7, 0)

        // Attribute index 9 selects the mode; 0 is used when the attribute is absent, which gives
        // the row.
        val layoutTypeVal = a.getInt(9, 0)
        this.layoutType = layoutTypeVal
        // Margin and gutter arrive as text and are parsed into one value per screen size; absent
        // text becomes an empty string before parsing.
        val margin = a.getString(10).orEmpty()
        val gutter = a.getString(8).orEmpty()
        gutterResIds = DnsCacheHelper.parseColonInts(gutter)
        // Each non-negative dp entry is turned into pixels in place, and each negative entry
        // becomes -1, the marker that gutter and margin treat as unset.
        gutterResIds.forEachIndexed { i, res ->
            gutterResIds[i] = if (res >= 0) DnsCacheHelper.dpToPx(resources, res) else -1
        }
        // Margin entries get the same in-place conversion as the gutter entries above.
        marginResIds = DnsCacheHelper.parseColonInts(margin)
        marginResIds.forEachIndexed { i, res ->
            marginResIds[i] = if (res >= 0) DnsCacheHelper.dpToPx(resources, res) else -1
        }
        // Corner radius in pixels, 0 when the attribute is absent, which keeps clipping off.
        val rd = a.getDimensionPixelSize(
            1, 0
        )
        val gravityVal =
            a.getInt(
                0,
                -1
            )
        // -1 marks the gravity attribute as absent, so the START|TOP default stays.
        this.mGravity = if (gravityVal >= 0) gravityVal else this.mGravity

        // The typed array is recycled only after the last read; nothing below reads from it.
        a.recycle()

        outlineProvider = RoundOutlineProvider(this)
        // Assigned after the outline provider is set, so the invalidateOutline call in the setter
        // works with that provider.
        mRadius = rd
    }

    /**
     * Exposes the protected measureChildWithMargins under a public name and passes the arguments
     * through unchanged.
     */
    fun measureChild(
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ) = measureChildWithMargins(
        child, parentWidthMeasureSpec,
        widthUsed,
        parentHeightMeasureSpec, heightUsed
    )

    /**
     * Returns whether the application supports RTL and this view is laid out right-to-left.
     */
    fun isRtl() =
        1 == layoutDirection && (context.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL) != 0

    /**
     * Offset applied at both edges: twice the [margin] when [edgeType] contains the bit of the
     * current screen size class, otherwise 0.
     */
    val edgeOffset: Int
        get() {
            val edge = edgeType
            val screenSizeClass = DnsCacheHelper.computeColumnCount(context)
            val type = when (screenSizeClass) {
                8 -> 2
                12 -> 4
                else -> 1
            }
            // The bit of the current class must be set in edgeType. With edgeType 5, class 12
            // gives 5 and 4 == 4, so the result is twice margin. Class 8 gives 5 and 2 == 0, so
            // the result is 0.
            return when (edge and type == type) {
                true -> margin * 2
                else -> 0
            }
        }

    /**
     * Margin for the current screen size in pixels. Without a configured value it is 24dp in
     * screen size classes 8 and 12 and 16dp otherwise.
     */
    val margin: Int
        get() = DnsCacheHelper.valueForColumnCount(context, marginResIds).run {
            // A negative lookup means this size class has no configured margin, so a dp default is
            // converted on every call.
            if (this < 0) {
                val device = DnsCacheHelper.computeColumnCount(context)
                val marginInDP = when (device) {
                    8,
                    12 -> 24

                    else -> 16
                }
                val margin = DnsCacheHelper.dpToPx(context?.resources, marginInDP)
                margin
            } else {
                this
            }
        }

    /**
     * Gutter (spacing between child views) for the current screen size in pixels,
     * 12dp if none is configured.
     */
    val gutter: Int
        get() = DnsCacheHelper.valueForColumnCount(context, gutterResIds).run {
            if (this < 0) {
                // 12dp is converted on each call when no gutter is configured; a configured value
                // was already turned into pixels in the constructor.
                val magic = 12
                DnsCacheHelper.dpToPx(resources, magic)
            } else {
                this
            }
        }

    /**
     * Internal accessors to the protected suggested minimum sizes; onMeasure reads them through
     * linearHelper.container.
     */
    internal val suggestedMinHeight: Int
        get() = suggestedMinimumHeight

    internal val suggestedMinWidth: Int
        get() = suggestedMinimumWidth

    /**
     * requestLayout runs only on a real change; through the override below, it also marks the
     * anchor graph dirty.
     */
    fun setEdgeType(type: Int) {
        if (edgeType != type) {
            edgeType = type
            requestLayout()
        }
    }

    /**
     * A real change requests a new measure and layout, since each mode takes a different branch in
     * onMeasure and onLayout; generateDefaultLayoutParams also reads this value.
     */
    fun setLayoutType(type: Int) {
        if (layoutType != type) {
            layoutType = type
            requestLayout()
        }
    }

    /**
     * Generates layout parameters for this [MultiscreenLayout] from XML attributes.
     *
     * @return **LayoutParams** The configured LayoutParams instance.
     */
    final override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        // The XML constructor of LayoutParams reads gravity, text values, aspect ratio and anchors
        // for the child.
        return LayoutParams(context, attrs)
    }

    final override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        // A LayoutParams source keeps gravity, text, ratio and anchors. A MarginLayoutParams
        // source keeps only size and margins. Any other source keeps only width and height, and
        // its anchors stay -1.
        return when (p) {
            is LayoutParams -> LayoutParams(p)
            is MarginLayoutParams -> LayoutParams(p)
            else -> LayoutParams(p)
        }
    }

    /**
     * Only [LayoutParams] of this layout are accepted for its children.
     */
    final override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    /**
     * Children added without params fill the width in column mode; in every other mode they wrap
     * their width, and their height always wraps.
     */
    final override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = when (layoutType) {
        1 -> LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT)
        2 -> LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT)
        else -> LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getAccessibilityClassName(): CharSequence = MultiscreenLayout::class.java.name

    /**
     * Positions the child views according to the layout type.
     */
    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Each branch uses what the same branch of onMeasure stored: linearHelper.contentSize for
        // the row and column, and the LayoutParams bounds for anchors.
        when (layoutType) {
            0 -> {
                val layout = linearHelper.container
                val count = layout.childCount
                // Sizes are taken relative to this view, so t is subtracted and all tops are local
                // coordinates.
                val parentHeight = b - t
                val contentBottom = parentHeight - layout.paddingBottom
                val contentHeight = parentHeight - layout.paddingTop - layout.paddingBottom
                val start: Int
                val step: Int
                // In RTL, children are placed from the last one to the first one
                if (layout.isRtl()) {
                    start = count - 1
                    step = -1
                } else {
                    start = 0
                    step = 1
                }
                val horizontalGravityRaw = layout.mGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
                val verticalGravityRaw = layout.mGravity and Gravity.VERTICAL_GRAVITY_MASK
                // START and END bits are resolved against the layout direction before the
                // comparison with CENTER_HORIZONTAL and RIGHT.
                val absoluteGravity = Gravity.getAbsoluteGravity(horizontalGravityRaw, layout.layoutDirection)
                val horizontalOffset = when (absoluteGravity) {
                    // contentSize already holds padding and both half edge offsets, so only the
                    // free space is halved. For width 1080 and contentSize 396, the row shifts
                    // right by 342.
                    Gravity.CENTER_HORIZONTAL -> ((r - l) - linearHelper.contentSize) / 2
                    Gravity.RIGHT -> (r - l) - linearHelper.contentSize
                    else -> 0
                }
                // Half the edge offset comes before the first child; onMeasure reserved the same
                // amount after the last one.
                val edgeOffset = (layout.edgeOffset / 2)
                var x = layout.paddingLeft + edgeOffset + horizontalOffset
                for (i in 0 until count) {
                    // step * i + start maps i to a child index: forward in LTR, from count - 1
                    // down to 0 in RTL.
                    val view = layout.getChildAt(step * i + start) ?: continue
                    if (view.visibility == GONE) continue
                    val lp = view.layoutParams as LayoutParams
                    val childWidth = view.measuredWidth
                    val childHeight = view.measuredHeight
                    // A child gravity of -1 falls back to the vertical bits of the layout's
                    // gravity.
                    val gravity =
                        if (lp.gravity < 0) verticalGravityRaw else lp.gravity
                    val offsetVertical = Gravity.getAbsoluteGravity(
                        gravity,
                        layout.layoutDirection
                    ) and Gravity.VERTICAL_GRAVITY_MASK
                    val top = when (offsetVertical) {
                        Gravity.CENTER_VERTICAL -> {
                            // Centers within the content height, then shifts by top margin minus
                            // bottom margin. With content 400, child 100 and margins 10 and 0, top
                            // is paddingTop + 160.
                            layout.paddingTop + (contentHeight - childHeight) / 2 + lp.topMargin - lp.bottomMargin
                        }

                        Gravity.TOP -> {
                            layout.paddingTop + lp.topMargin
                        }

                        Gravity.BOTTOM -> {
                            // Bottom alignment measures up from the bottom padding, so the top
                            // margin is ignored here.
                            contentBottom - childHeight - lp.bottomMargin
                        }

                        else -> {
                            // A gravity with no vertical bit pins the child to the top padding and
                            // ignores its top margin.
                            layout.paddingTop
                        }
                    }
                    val left = x + lp.leftMargin
                    view.layout(left, top, left + childWidth, top + childHeight)
                    // The next child starts after this child's right margin, so the margins of
                    // neighbouring children add up.
                    x = left + childWidth + lp.rightMargin
                }
            }

            // In the column, children stack in child index order whatever the layout direction;
            // each child is then aligned horizontally on its own.
            1 -> {
                val layout = linearHelper.container
                val count = layout.childCount
                val parentWidth = r - l
                val contentEnd = parentWidth - layout.paddingRight
                val contentStart = layout.paddingLeft
                val contentWidth = parentWidth - contentStart - layout.paddingRight
                // Half the edge offset is an inset only for left and right alignment; centered
                // children ignore it.
                val edgeOffset = (layout.edgeOffset / 2)
                val horizontalGravityRaw = layout.mGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
                val verticalGravityRaw = layout.mGravity and Gravity.VERTICAL_GRAVITY_MASK
                // The layout's vertical gravity moves the whole column. With height 2000 and
                // contentSize 600, CENTER_VERTICAL starts at paddingTop + 700 and BOTTOM at
                // paddingTop + 1400.
                val verticalGravity = when (verticalGravityRaw) {
                    Gravity.CENTER_VERTICAL -> ((b - t) - linearHelper.contentSize) / 2
                    Gravity.BOTTOM -> (b - t) - linearHelper.contentSize
                    Gravity.TOP -> 0
                    else -> 0
                }
                var y = layout.paddingTop + verticalGravity
                for (i in 0 until count) {
                    val view = layout.getChildAt(i) ?: continue
                    if (view.visibility == GONE) continue
                    val lp = view.layoutParams as LayoutParams
                    val childWidth = view.measuredWidth
                    val childHeight = view.measuredHeight
                    // A child gravity of -1 falls back to the layout's relative horizontal
                    // gravity, which is then resolved to LEFT or RIGHT for the current direction.
                    val gravity =
                        if (lp.gravity < 0) horizontalGravityRaw else lp.gravity
                    val offsetHorizontal = Gravity.getAbsoluteGravity(
                        gravity,
                        layout.layoutDirection
                    ) and Gravity.HORIZONTAL_GRAVITY_MASK
                    val x = when (offsetHorizontal) {
                        Gravity.CENTER_HORIZONTAL -> {
                            // Centers within the padded width, then shifts by left margin minus
                            // right margin, in the same way as the row's vertical centering.
                            contentStart + (contentWidth - childWidth) / 2 + lp.leftMargin - lp.rightMargin
                        }

                        Gravity.RIGHT -> {
                            contentEnd - childWidth - lp.rightMargin - edgeOffset
                        }

                        else -> {
                            layout.paddingLeft + lp.leftMargin + edgeOffset
                        }
                    }
                    val top = y + lp.topMargin
                    val right = x + childWidth
                    val bottom = top + childHeight
                    view.layout(x, top, right, bottom)
                    // The next child starts below this child's bottom margin.
                    y = bottom + lp.bottomMargin
                }
            }

            else -> {
                val layout = gridHelper.container
                val count = layout.childCount
                for (i in 0 until count) {
                    val view = layout.getChildAt(i) ?: continue
                    // GONE children are skipped here as in onMeasure, so bounds left from an
                    // earlier pass are never applied to them.
                    if (view.visibility == GONE) continue
                    val lp = view.layoutParams as LayoutParams

                    // Bounds were computed in onMeasure and already include the padding
                    view.layout(lp.left, lp.top, lp.right, lp.bottom)
                }
            }
        }
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Margin and gutter are resolved for the current size class at the start of every measure,
        // whatever the mode.
        measuredMargin = margin
        measuredGutter = gutter
        when (layoutType) {
            0 -> {
                // Horizontal row
                val layout = linearHelper.container
                // The running width starts at half the edge offset, which reserves space before
                // the first child.
                linearHelper.contentSize = layout.edgeOffset / 2
                val startOffset = linearHelper.contentSize
                val count = layout.childCount
                val heightMode = MeasureSpec.getMode(heightMeasureSpec)
                var childState = 0
                var maxHeight = 0
                var matchHeight = false
                for (i in 0 until count) {
                    // Every child, GONE ones too, goes through measureChildBeforeLayout; only
                    // visible children add to the totals.
                    val child = layout.getChildAt(i) ?: continue
                    val lp = child.layoutParams as LayoutParams
                    val used = linearHelper.contentSize
                    // The width taken by earlier children is passed as used width, so each later
                    // child is measured against the space that remains.
                    linearHelper.measureChildBeforeLayout(child, lp, widthMeasureSpec, used, heightMeasureSpec, 0)
                    if (child.visibility != GONE) {
                        // A MATCH_PARENT child height cannot be final while this layout's height
                        // is not exact, so such children are measured again at the end.
                        if (heightMode != MeasureSpec.EXACTLY && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                            matchHeight = true
                        }
                        val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
                        val total = linearHelper.contentSize
                        // For a non-negative child width this is simply total + childWidth.
                        linearHelper.contentSize = total.coerceAtLeast(childWidth + total)
                        maxHeight = maxHeight.coerceAtLeast(child.measuredHeight + lp.topMargin + lp.bottomMargin)
                        childState = View.combineMeasuredStates(childState, child.measuredState)
                    }
                }
                val total = linearHelper.contentSize
                // Adds padding and a second half edge offset for the trailing edge. For edge
                // offset 96 and children 100 and 200 wide, with no padding or margins, this gives
                // 48 + 300 + 48 = 396.
                linearHelper.contentSize = layout.paddingLeft + layout.paddingRight + startOffset + total
                val widthSizeAndState = View.resolveSizeAndState(
                    linearHelper.contentSize.coerceAtLeast(layout.suggestedMinWidth), widthMeasureSpec, 0
                )
                // The combined child state goes into the height result only; the width result uses
                // state 0.
                layout.setMeasuredDimension(
                    widthSizeAndState,
                    View.resolveSizeAndState(
                        (layout.paddingTop + layout.paddingBottom + maxHeight).coerceAtLeast(layout.suggestedMinHeight),
                        heightMeasureSpec, childState
                    )
                )
                // Runs only after this layout's own size is set; the row passes false and the
                // column passes true.
                if (matchHeight) {
                    linearHelper.forceUniformSize(count, widthMeasureSpec, heightMeasureSpec, false)
                }
            }

            1 -> {
                // Vertical column
                linearHelper.contentSize = 0
                val layout = linearHelper.container
                val count = layout.childCount
                val widthMode = MeasureSpec.getMode(widthMeasureSpec)
                val edgeOffset = layout.edgeOffset
                var maxWidth = 0
                var childState = 0
                var matchWidth = false
                for (i in 0 until count) {
                    val child = layout.getChildAt(i) ?: continue
                    val lp = child.layoutParams as LayoutParams
                    val used = linearHelper.contentSize
                    // The full edge offset is passed as used width, and the running height as used
                    // height.
                    linearHelper.measureChildBeforeLayout(child, lp, widthMeasureSpec, edgeOffset, heightMeasureSpec, used)
                    if (child.visibility != GONE) {
                        if (widthMode != MeasureSpec.EXACTLY && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                            matchWidth = true
                        }
                        val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
                        val total = linearHelper.contentSize
                        linearHelper.contentSize = total.coerceAtLeast(childHeight + total)
                        // Widest child plus its margins plus the full edge offset, so both side
                        // insets fit.
                        maxWidth = maxWidth.coerceAtLeast(
                            child.measuredWidth + lp.leftMargin + lp.rightMargin + edgeOffset
                        )
                        childState = View.combineMeasuredStates(childState, child.measuredState)
                    }
                }
                val total = linearHelper.contentSize
                // Only padding is added to the stacked height. Children 100 and 250 tall with
                // padding 16 at top and bottom give 382.
                linearHelper.contentSize = layout.paddingTop + layout.paddingBottom + total
                val heightSizeAndState = View.resolveSizeAndState(
                    linearHelper.contentSize.coerceAtLeast(layout.suggestedMinHeight), heightMeasureSpec, 0
                )
                layout.setMeasuredDimension(
                    View.resolveSizeAndState(
                        (layout.paddingLeft + layout.paddingRight + maxWidth).coerceAtLeast(layout.suggestedMinWidth),
                        widthMeasureSpec, childState
                    ),
                    heightSizeAndState
                )
                if (matchWidth) {
                    linearHelper.forceUniformSize(count, widthMeasureSpec, heightMeasureSpec, true)
                }
            }

            else -> {
                // Constraint anchors
                val helper = gridHelper
                val layout = helper.container
                // The graph is rebuilt only if requestLayout marked it dirty after the last
                // rebuild; otherwise the sorted arrays are reused as they are.
                if (helper.dirty) {
                    // Rebuild the dependency graph and the sorted child arrays
                    helper.dirty = false
                    val count = layout.childCount
                    // The sorted arrays are reallocated only when their size differs from the
                    // child count; otherwise they are overwritten in place.
                    if ((helper.sortedVerticalChildren?.size ?: 0) != count) {
                        helper.sortedVerticalChildren = arrayOfNulls(count)
                    }
                    if ((helper.sortedHorizontalChildren?.size ?: 0) != count) {
                        helper.sortedHorizontalChildren = arrayOfNulls(count)
                    }
                    val graph = helper.graph
                    val nodes = graph.nodes
                    // Old nodes lose their view and edges before they return to the shared pool,
                    // so no link from the previous graph reaches the new one.
                    for (index in 0 until nodes.size) {
                        val node = nodes[index]
                        node.view = null
                        node.dependents.clear()
                        node.dependencies.clear()
                        DependencySorter.Node.pool.release(node)
                    }
                    nodes.clear()
                    val keyNodes = graph.keyNodes
                    keyNodes.clear()
                    graph.roots.clear()
                    // Each child gets a pooled or new node. Every child goes into nodes, but only
                    // children with an id go into keyNodes.
                    for (index in 0 until count) {
                        val child = layout.getChildAt(index)
                        val id = child.id
                        val node = DependencySorter.Node.pool.acquire() ?: DependencySorter.Node()
                        node.view = child
                        if (id != View.NO_ID) {
                            keyNodes.put(id, node)
                        }
                        graph.nodes.add(node)
                    }
                    // Fills both arrays with the children in the order given by the vertical and
                    // horizontal anchor rules; the passes below walk them in that order.
                    graph.getSortedViews(helper.sortedVerticalChildren!!, GridLayoutHelper.VERTICAL_RULES)
                    graph.getSortedViews(helper.sortedHorizontalChildren!!, GridLayoutHelper.HORIZONTAL_RULES)
                }
                val widthMode = MeasureSpec.getMode(widthMeasureSpec)
                val heightMode = MeasureSpec.getMode(heightMeasureSpec)
                var widthSize = MeasureSpec.getSize(widthMeasureSpec)
                var heightSize = MeasureSpec.getSize(heightMeasureSpec)
                // An unspecified mode sets the size to -1, which turns off every parent-edge rule
                // below that tests for a size of at least 0.
                if (widthMode == MeasureSpec.UNSPECIFIED) {
                    widthSize = -1
                }
                if (heightMode == MeasureSpec.UNSPECIFIED) {
                    heightSize = -1
                }
                // width and height are used only when the mode is exact; the final size is taken
                // from them in that case.
                val width = if (widthMode == MeasureSpec.EXACTLY) widthSize else 0
                val height = if (heightMode == MeasureSpec.EXACTLY) heightSize else 0
                val isWrapContentWidth = widthMode != MeasureSpec.EXACTLY

                // Horizontal pass
                val horizontalChildren = helper.sortedHorizontalChildren
                val horizontalCount = horizontalChildren?.size ?: 0
                // The loop walks the sorted array, so bounds already set on earlier views can be
                // read by later views that anchor to them.
                for (i in 0 until horizontalCount) {
                    val view = horizontalChildren?.get(i) ?: continue
                    if (view.visibility == GONE) continue
                    val lp = view.layoutParams as LayoutParams
                    // Int.MIN_VALUE marks an edge as unresolved until a rule sets it, and it is
                    // reset on every pass.
                    lp.left = Int.MIN_VALUE
                    lp.right = Int.MIN_VALUE
                    val rules = lp.anchors
                    // Rule 6, rightToLeft, sets the right edge before the anchor's left edge, less
                    // both margins. If no sibling params come back but the rule is set and the
                    // width is known, the parent's right content edge is used.
                    val rightToLeftOf = helper.getRelatedParams(6, rules)
                    if (rightToLeftOf != null) {
                        lp.right = rightToLeftOf.left - (rightToLeftOf.leftMargin + lp.rightMargin)
                    } else if (rules[6] != -1 && widthSize >= 0) {
                        lp.right = widthSize - layout.paddingRight - lp.rightMargin
                    }
                    // Rule 5, leftToRight, starts the child after the anchor's right edge and both
                    // margins. If the rule is set but no sibling params come back, it starts at
                    // the left padding.
                    val leftToRightOf = helper.getRelatedParams(5, rules)
                    if (leftToRightOf != null) {
                        lp.left = leftToRightOf.right + leftToRightOf.rightMargin + lp.leftMargin
                    } else if (rules[5] != -1) {
                        lp.left = layout.paddingLeft + lp.leftMargin
                    }
                    // Rule 4, leftToLeft, runs after rule 5 and overwrites any left edge that rule
                    // set.
                    val leftToLeftOf = helper.getRelatedParams(4, rules)
                    if (leftToLeftOf != null) {
                        lp.left = leftToLeftOf.left + lp.leftMargin
                    } else if (rules[4] != -1) {
                        lp.left = layout.paddingLeft + lp.leftMargin
                    }
                    // Rule 7, rightToRight, runs after rule 6 and overwrites any right edge that
                    // rule set.
                    val rightToRightOf = helper.getRelatedParams(7, rules)
                    if (rightToRightOf != null) {
                        lp.right = rightToRightOf.right - lp.rightMargin
                    } else if (rules[7] != -1 && widthSize >= 0) {
                        lp.right = widthSize - layout.paddingRight - lp.rightMargin
                    }
                    // The width spec comes from the resolved horizontal edges. The height spec is
                    // the padded height minus margins, clamped at 0: exact for MATCH_PARENT, at
                    // most otherwise.
                    view.measure(
                        GridLayoutHelper.getChildMeasureSpec(
                            lp.left, lp.right, lp.width, lp.leftMargin, lp.rightMargin,
                            layout.paddingLeft, layout.paddingRight, widthSize
                        ),
                        MeasureSpec.makeMeasureSpec(
                            max(
                                0,
                                heightSize - layout.paddingTop - layout.paddingBottom - lp.topMargin - lp.bottomMargin
                            ),
                            if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) MeasureSpec.EXACTLY else MeasureSpec.AT_MOST
                        )
                    )
                    val left = lp.left
                    // When only one edge is known, the other one follows from the measured width.
                    if (left == Int.MIN_VALUE && lp.right != Int.MIN_VALUE) {
                        lp.left = lp.right - view.measuredWidth
                    } else if (left != Int.MIN_VALUE && lp.right == Int.MIN_VALUE) {
                        lp.right = view.measuredWidth + left
                    } else if (left == Int.MIN_VALUE && lp.right == Int.MIN_VALUE) {
                        // With both edges unresolved, the child is centered in the full width when
                        // leftToLeft and rightToRight both hold 0 and the width is exact. For
                        // width 1080 and a child 200 wide, left is 440 and right 640. Otherwise
                        // centerHorizontal sets the edges.
                        if (rules[4] == 0 && rules[7] == 0 && !isWrapContentWidth) {
                            val childWidth = view.measuredWidth
                            lp.left = (widthSize - childWidth) / 2
                            lp.right = lp.left + childWidth
                        } else {
                            helper.centerHorizontal(view, lp, widthSize)
                        }
                    }
                }

                // Vertical pass
                val verticalChildren = helper.sortedVerticalChildren
                val verticalCount = verticalChildren?.size ?: 0
                for (i in 0 until verticalCount) {
                    val view = verticalChildren?.get(i) ?: continue
                    if (view.visibility == GONE) continue
                    val lp = view.layoutParams as LayoutParams
                    // The same rules now run vertically with indices 0 to 3, after all horizontal
                    // edges are set, so the width spec here uses the final left and right.
                    lp.top = Int.MIN_VALUE
                    lp.bottom = Int.MIN_VALUE
                    val rules = lp.anchors
                    // Rule 2, bottomToTop, ends the child above the anchor's top edge, less both
                    // margins, or at the bottom padding when the rule is set, no sibling params
                    // come back and the height is known.
                    val bottomToTopOf = helper.getRelatedParams(2, rules)
                    if (bottomToTopOf != null) {
                        lp.bottom = bottomToTopOf.top - (bottomToTopOf.topMargin + lp.bottomMargin)
                    } else if (rules[2] != -1 && heightSize >= 0) {
                        lp.bottom = heightSize - layout.paddingBottom - lp.bottomMargin
                    }
                    val topToBottomOf = helper.getRelatedParams(1, rules)
                    if (topToBottomOf != null) {
                        lp.top = topToBottomOf.bottom + topToBottomOf.bottomMargin + lp.topMargin
                    } else if (rules[1] != -1) {
                        lp.top = layout.paddingTop + lp.topMargin
                    }
                    // Rule 0, topToTop, runs after rule 1 and overwrites its top, just as rule 3
                    // below overwrites the bottom set by rule 2.
                    val topToTopOf = helper.getRelatedParams(0, rules)
                    if (topToTopOf != null) {
                        lp.top = topToTopOf.top + lp.topMargin
                    } else if (rules[0] != -1) {
                        lp.top = layout.paddingTop + lp.topMargin
                    }
                    val bottomToBottomOf = helper.getRelatedParams(3, rules)
                    if (bottomToBottomOf != null) {
                        lp.bottom = bottomToBottomOf.bottom - lp.bottomMargin
                    } else if (rules[3] != -1 && heightSize >= 0) {
                        lp.bottom = heightSize - layout.paddingBottom - lp.bottomMargin
                    }
                    // Children are measured a second time with both pairs of edges, so vertical
                    // anchors now shape the height spec.
                    view.measure(
                        GridLayoutHelper.getChildMeasureSpec(
                            lp.left, lp.right, lp.width, lp.leftMargin, lp.rightMargin,
                            layout.paddingLeft, layout.paddingRight, widthSize
                        ),
                        GridLayoutHelper.getChildMeasureSpec(
                            lp.top, lp.bottom, lp.height, lp.topMargin, lp.bottomMargin,
                            layout.paddingTop, layout.paddingBottom, heightSize
                        )
                    )
                    val top = lp.top
                    // When only one vertical edge is known, the other one follows from the
                    // measured height.
                    if (top == Int.MIN_VALUE && lp.bottom != Int.MIN_VALUE) {
                        lp.top = lp.bottom - view.measuredHeight
                    } else if (top != Int.MIN_VALUE && lp.bottom == Int.MIN_VALUE) {
                        lp.bottom = view.measuredHeight + top
                    } else if (top == Int.MIN_VALUE && lp.bottom == Int.MIN_VALUE) {
                        // With no vertical rule, the child sits at the top padding plus its top
                        // margin.
                        lp.top = layout.paddingTop + lp.topMargin
                        lp.bottom = view.measuredHeight + lp.top
                    }
                }
                // An exact mode takes the spec size. Otherwise the far edge of the anchored
                // children, raised to the suggested minimum, is resolved against the spec.
                layout.setMeasuredDimension(
                    if (widthMode == MeasureSpec.EXACTLY) width
                    else View.resolveSize(anchorExtent(true).coerceAtLeast(suggestedMinWidth), widthMeasureSpec),
                    if (heightMode == MeasureSpec.EXACTLY) height
                    else View.resolveSize(anchorExtent(false).coerceAtLeast(suggestedMinHeight), heightMeasureSpec)
                )
            }
        }
    }

    // Far edge of the visible children placed by anchors, plus the end padding.
    private fun anchorExtent(horizontal: Boolean): Int {
        // A child with right 300, right margin 8 and padding 16 gives 324; with no visible child,
        // only the padding is returned.
        var end = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if (child.visibility == GONE) continue
            val lp = child.layoutParams as LayoutParams
            end = max(end, if (horizontal) lp.right + lp.rightMargin else lp.bottom + lp.bottomMargin)
        }
        return end + if (horizontal) paddingRight else paddingBottom
    }

    final override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        // Only a real change of direction acts, and only row mode requests layout, since its child
        // order depends on the direction.
        if (layoutDirection != this.cachedLayoutDirection) {
            this.cachedLayoutDirection = layoutDirection
            if (layoutType == 0) {
                requestLayout()
            }
        }
    }

    /**
     * Every layout request, including those from setEdgeType and setLayoutType, marks the anchor
     * graph to be rebuilt on the next measure.
     */
    final override fun requestLayout() {
        super.requestLayout()
        // May be called from the super constructor before the helper exists
        gridHelper?.dirty = true
    }

    /**
     * Layout parameters for children of [MultiscreenLayout], adding gravity, an aspect ratio
     * and constraint anchors to [MarginLayoutParams].
     */
    class LayoutParams : MarginLayoutParams {
        // Child bounds computed while measuring with constraint anchors.
        var left = 0
        var right = 0
        var top = 0
        var bottom = 0

        // Anchor ids in the order topToTop, topToBottom, bottomToTop, bottomToBottom,
        // leftToLeft, leftToRight, rightToLeft, rightToRight.
        val anchors: IntArray = IntArray(8) { -1 }

        /**
         * Specifies how this view should be aligned within the layout.
         * This property accepts standard Android gravity constants (e.g., `Gravity.CENTER`,
         * `Gravity.START`, `Gravity.END`).
         * @property gravity The desired gravity for the view. Defaults to -1, meaning the layout's gravity is used.
         */
        var gravity: Int = -1
        var layoutTag: String = ""

        /**
         * A label for accessibility, describing the purpose or function of this view
         * when interacting with assistive technologies.
         */
        var layoutLabel: String = ""

        /**
         * The title or primary heading for this view, providing a concise description of its content.
         */
        var layoutTitle: String = ""

        /**
         * A more detailed description of this view, expanding on the `title` for clarity.
         */
        var layoutDesc: String = ""

        /**
         * The id of the view whose top edge this view's top edge is aligned to.
         */
        var topToTop: Int = -1

        /**
         * The id of the view below whose bottom edge this view is placed.
         */
        var topToBottom: Int = -1

        /**
         * The id of the view above whose top edge this view is placed.
         */
        var bottomToTop: Int = -1

        /**
         * The id of the view whose bottom edge this view's bottom edge is aligned to.
         */
        var bottomToBottom: Int = -1

        /**
         * The id of the view whose left edge this view's left edge is aligned to.
         */
        var leftToLeft: Int = -1

        /**
         * The id of the view to the right of which this view is placed.
         */
        var leftToRight: Int = -1

        /**
         * The id of the view to the left of which this view is placed.
         */
        var rightToLeft: Int = -1

        /**
         * The id of the view whose right edge this view's right edge is aligned to.
         */
        var rightToRight: Int = -1

        /**
         * The width-to-height [ratio][ratio] for the view
         */
        var aspectRatio: Float = 0f
        /**
         * Defaults to 255 when the attribute is absent; the parsed value is stored without a range
         * check.
         */
        var alpha : Int = 255

        /**
         * Effective ratio derived from [aspectRatio] and the size modes of this view.
         */
        private val ratioLazy = lazy {
            // Evaluated once, on the first read of ratio; later changes to aspectRatio, width or
            // height do not change it. 1.5 with MATCH_PARENT width alone gives 1.5, with
            // MATCH_PARENT height alone about 0.667, and with both -1.
            when {
                aspectRatio <= 0f -> {
                    0f
                }

                width == MATCH_PARENT && height != MATCH_PARENT -> aspectRatio.toFloat()
                height == MATCH_PARENT && width != MATCH_PARENT -> 1f / aspectRatio.toFloat()
                width == MATCH_PARENT && height == MATCH_PARENT -> -1f
                else -> aspectRatio.toFloat()
            }
        }
        val ratio: Float by ratioLazy

        /**
         * Parsed on first access from the text at that moment; a later change to layoutLabel is
         * not seen, and the same holds for title and description.
         */
        val labelValues: IntArray by lazy { DnsCacheHelper.parseColonInts(layoutLabel) }

        val titleValues: IntArray by lazy { DnsCacheHelper.parseColonInts(layoutTitle) }

        val descValues: IntArray by lazy { DnsCacheHelper.parseColonInts(layoutDesc) }

        /**
         * Height always wraps. Gravity and all anchors keep their -1 defaults, and the aspect
         * ratio stays 0.
         */
        constructor(width: Int) : super(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val a = c.obtainStyledAttributes(attrs, MultiscreenLayoutAttrs.layoutItemStyleable)
            val n = a.indexCount
            for (i in 0 until n) {
                val attr = a.getIndex(i)
                // attrIndexMap turns each styleable index into the case numbers below, so the
                // order of attributes in the typed array does not matter.
                when (attrIndexMap[attr]) {
                    0 -> {
                        // Either "width:height" or a single number
                        val raw = a.getString(attr).orEmpty()
                        // "16:9" gives about 1.778, "0:9" or "a:9" gives 0, "1.5" has no colon and
                        // gives 1.5, and blank text gives 0.
                        aspectRatio = if (raw.isNotEmpty() && raw.isNotBlank()) {
                            raw.split(":")
                                .let {
                                    when {
                                        it.size >= 2 -> {
                                            // A failed number parse gives 0 instead of throwing,
                                            // so a bad ratio in XML only turns the ratio off.
                                            runCatching {
                                                val w = it[0].toFloat()
                                                val h = it[1].toFloat()
                                                if (w > 0f && h > 0f) abs(w / h) else 0f
                                            }.getOrDefault(0f)
                                        }

                                        it.isNotEmpty() -> {
                                            runCatching { raw.toFloat() }.getOrDefault(0f)
                                        }

                                        else -> 0f
                                    }
                                }
                        } else {
                            0f
                        }
                    }

                    1 -> layoutTag = a.getString(attr).orEmpty()
                    2 -> layoutLabel = a.getString(attr).orEmpty()
                    3 -> layoutTitle = a.getString(attr).orEmpty()
                    4 -> layoutDesc = a.getString(attr).orEmpty()
                    5 -> alpha = a.getInt(attr, alpha)
                    6 -> topToTop = a.getResourceId(attr, -1)
                    7 -> topToBottom = a.getResourceId(attr, -1)
                    8 -> bottomToTop = a.getResourceId(attr, -1)
                    9 -> bottomToBottom = a.getResourceId(attr, -1)
                    10 -> leftToLeft = a.getResourceId(attr, -1)
                    11 -> leftToRight = a.getResourceId(attr, -1)
                    12 -> rightToLeft = a.getResourceId(attr, -1)
                    13 -> rightToRight = a.getResourceId(attr, -1)
                    14 -> gravity = a.getInt(attr, gravity)
                }
            }
            // Anchor ids are copied into anchors once, after all attributes are read; measurement
            // reads only this array.
            anchors[0] = topToTop
            anchors[1] = topToBottom
            anchors[2] = bottomToTop
            anchors[3] = bottomToBottom
            anchors[4] = leftToLeft
            anchors[5] = leftToRight
            anchors[6] = rightToLeft
            anchors[7] = rightToRight
            a.recycle()
        }

        /**
         * Constructs LayoutParams from existing MarginLayoutParams.
         */
        constructor(source: MarginLayoutParams?) : super(source)
        /**
         * Constructs LayoutParams from generic ViewGroup.LayoutParams.
         */
        constructor(source: ViewGroup.LayoutParams?) : super(source)
        /**
         * Copies properties from another LayoutParams instance.
         */
        constructor(source: LayoutParams) : super(source) {
            // The measured bounds are not copied, and ratio and the parsed value arrays are
            // computed again in the copy on first use.
            gravity = source.gravity
            layoutTag = source.layoutTag
            layoutLabel = source.layoutLabel
            layoutTitle = source.layoutTitle
            layoutDesc = source.layoutDesc
            aspectRatio = source.aspectRatio
            alpha = source.alpha
            topToTop = source.topToTop
            topToBottom = source.topToBottom
            bottomToTop = source.bottomToTop
            bottomToBottom = source.bottomToBottom
            leftToLeft = source.leftToLeft
            leftToRight = source.leftToRight
            rightToLeft = source.rightToLeft
            rightToRight = source.rightToRight
            // The array is copied rather than shared, so the anchors of the two params can change
            // independently.
            System.arraycopy(source.anchors, 0, anchors, 0, 8)
        }
    }

    companion object {
        // Maps layout attribute indices to the cases handled in LayoutParams
        @JvmField
        val attrIndexMap = SparseIntArray(15).apply {
            // Keys are styleable indices and values are LayoutParams cases: index 8 leads to case
            // 0, the aspect ratio, and index 0 to case 14, gravity.
            append(0, 14)
            append(8, 0)
            append(3, 1)
            append(7, 2)
            append(9, 3)
            append(4, 4)
            append(10, 5)
            append(14, 6)
            append(13, 7)
            append(2, 8)
            append(1, 9)
            append(12, 10)
            append(11, 11)
            append(6, 12)
            append(5, 13)
        }
    }
}
