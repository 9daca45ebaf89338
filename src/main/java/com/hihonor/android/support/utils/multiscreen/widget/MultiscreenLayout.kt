/*
 * A ViewGroup that arranges its children in one of three modes chosen by layoutType: a single row,
 * a single column, or a rule-based mode where each child is pinned by id to sibling views or to
 * the parent. Row and column modes measure and place children through linearHelper. They stack
 * children with their margins and an optional edge offset taken from the per-screen-size margin.
 * Rule mode uses constraintHelper: it rebuilds a dependency graph of children after any
 * requestLayout, sorts it, and writes each child's left/top/right/bottom into its LayoutParams
 * during onMeasure. onLayout only reads those results, so it relies on the same layoutType having
 * been used in the preceding onMeasure.
 */
package com.hihonor.android.support.utils.multiscreen.widget

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.ColorStateList
import android.os.Build
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import kotlin.math.abs
import kotlin.math.max
import unnamed.DependencyGraphSorter.GraphNode
import unnamed.ContextSupplierLambda
import unnamed.McCardLogger
import unnamed.MultiscreenChildMeasurer
import unnamed.MultiscreenRuleHelper
import unnamed.MultiscreenStyleHelper
import unnamed.RoundedOutlineProvider
import unnamed.StyleableAttrs

open class MultiscreenLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ViewGroup(context, attrs, defStyleAttr, 0) {

    /**
     * Corner radius in pixels for the outline. The setter turns outline clipping on only for
     * positive values, and invalidates the outline so RoundedOutlineProvider is asked again. Zero
     * or a negative value disables clipping.
     */
    var mRadius: Int = 0
        set(value) {
            field = value
            setClipToOutline(value > 0)
            invalidateOutline()
        }

    /**
     * Boolean computed by ContextSupplierLambda on the first read of screenWidth, then reused for
     * the life of the view.
     */
    private val screenWidthLazy: Lazy<Boolean> = lazy(ContextSupplierLambda(context))
    /**
     * Bit mask from the XML attribute; getEdgeOffset tests one bit of it for the current screen
     * size type.
     */
    private var edgeType = 0

    /**
     * Last layout direction seen by onRtlPropertiesChanged. -1 is not a valid direction, so the
     * first callback always compares as changed and records the value.
     */
    private var lastRtlDirection = -1
    /**
     * Helper for row and column modes. Its limit holds the running main-axis extent, which
     * onMeasure writes and onLayout reads back.
     */
    private val linearHelper = MultiscreenChildMeasurer(this)
    /**
     * Helper for rule mode; it holds the dependency graph, the two sorted child arrays and the
     * needsRelayout flag.
     */
    private val constraintHelper = MultiscreenRuleHelper(this)

    /**
     * 0 is row (the default) and 1 is column; any other value selects the rule-based branch in
     * both onMeasure and onLayout.
     */
    private var layoutType = 0

    /**
     * Container gravity. Its vertical part positions the column block and each row child; its
     * relative horizontal part positions the row block and each column child. A child's own
     * LayoutParams gravity overrides the per-child part.
     */
    internal var mGravity = Gravity.START or Gravity.TOP
    /**
     * Refreshed from getGutter and getMargin at the start of every onMeasure, so they follow the
     * current screen size type.
     */
    internal var gutter = 0
    internal var margin = 0

    /**
     * Pixel sizes per screen size type; -1 entries mean unset and make getGutter and getMargin
     * fall back to their dp defaults.
     */
    private val gutterValues: IntArray
    private val marginValues: IntArray

    init {
        // Runs before any attribute is read.
        McCardLogger.initApplication(context);

        val styleable = StyleableAttrs.multiscreenLayout
        // The attribute indexes below are positions in StyleableAttrs.multiscreenLayout.
        val attributes = context.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
        // Attribute data is saved for the view only on API 29 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MultiscreenStyleHelper.saveStyleableAttributes(this, context, styleable, attrs, attributes, defStyleAttr)
        }
        var backgroundTintList = attributes.getColorStateList(6)
        if (backgroundTintList == null) {
            backgroundTintList = ColorStateList.valueOf(0x00000000)
        }

        // Index 7 is the edge mask, 9 the layout type, and 8 and 10 the gutter and margin lists; a
        // missing string becomes empty before parsing.
        edgeType = attributes.getInt(7, 0)
        layoutType = attributes.getInt(9, 0)
        val gutterString = attributes.getString(8) ?: ""
        val marginString = attributes.getString(10) ?: ""


        // Each parsed dp value is converted in place to pixels, and every negative value collapses
        // to -1 so lookups treat it as unset. Example: a list parsed as [8, -3] becomes [8dp in
        // px, -1]. Margins below use the same conversion.
        gutterValues = McCardLogger.parseSizes(gutterString).also {
            it.forEachIndexed { index, value ->
                it[index] = if (value >= 0) McCardLogger.dpToPx(resources, value) else -1
            }
        }

        marginValues = McCardLogger.parseSizes(marginString).also {
            it.forEachIndexed { index, value ->
                it[index] = if (value >= 0) McCardLogger.dpToPx(resources, value) else -1
            }
        }

        // Radius attribute at index 1, as whole pixels, 0 when absent.
        val rad = attributes.getDimensionPixelSize(1, 0)
        // Gravity is replaced only when the attribute is present with a non-negative value;
        // otherwise START|TOP stays.
        val gravity = attributes.getInt(0, -1)
        if (gravity >= 0) {
            mGravity = gravity
        }
        attributes.recycle()

        // The provider is installed before mRadius is assigned, because the setter's
        // invalidateOutline needs a provider to query.
        setOutlineProvider(RoundedOutlineProvider(this));
        mRadius = rad
    }

    /**
     * Inflated children get this class's LayoutParams, so the rule, gravity and aspect-ratio
     * attributes are parsed from XML.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(context, attrs)
    }

    /**
     * Not cached: each read asks McCardLogger again, and only the lazy flag is reused.
     */
    private val screenWidth: Int
        get() = McCardLogger.getScreenWidth(context, screenWidthLazy.value)

    /**
     * Public wrapper so helpers can call the protected measureChildWithMargins, which subtracts
     * padding, the child's margins and the given used space.
     */
    fun measureChild(child: View, parentWidthSpec: Int, widthUsed: Int, parentHeightSpec: Int, heightUsed: Int) {
        measureChildWithMargins(child, parentWidthSpec, widthUsed, parentHeightSpec, heightUsed)
    }

    /**
     * Picks the entry for the current screen size type and normalizes any negative result to -1.
     */
    fun resolveDimension(sizes: IntArray): Int = McCardLogger.selectBySizeType(this@MultiscreenLayout.context, sizes).let { if (it < 0) -1 else it }
    /**
     * True only when the app declares RTL support and this view resolves to RTL; row layout uses
     * it to reverse child order.
     */
    fun isRtlEnabled(): Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL != 0) &&
        (layoutDirection == LAYOUT_DIRECTION_RTL)
    

    /**
     * Every branch builds this class's LayoutParams, and the overload chosen keeps as much as the
     * source carries: rule fields for this type, margins for MarginLayoutParams, otherwise width
     * and height only. Because checkLayoutParams accepts only this type, ViewGroup routes any
     * other params through here when a child is added.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        if (p is LayoutParams) return LayoutParams(p)
        if (p is ViewGroup.MarginLayoutParams) return LayoutParams(p)
        return LayoutParams(p)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean {
        return p is LayoutParams
    }

    /**
     * Column children default to MATCH_PARENT width and all other modes to WRAP_CONTENT; height is
     * WRAP_CONTENT in both cases.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return when (layoutType) {
            LAYOUT_TYPE_COLUMN -> {
                LayoutParams(-1)
            }
            else -> { // HORIZONTAL
                LayoutParams(-2)
            }
        }
    }

    override fun getAccessibilityClassName(): CharSequence {
        return MultiscreenLayout::class.java.getName()
    }

    /**
     * Returns twice the current margin when edgeType has the bit for the current screen size type,
     * else 0. Example: size type 12 selects bit 4, so with edgeType 6 (bits 2 and 4) and a margin
     * of 48px the result is 96. Callers halve it to get the inset for one side.
     */
    fun getEdgeOffset(): Int {
        // 当前屏幕尺寸类型对应的边缘类型位
        val edgeFlag = when (McCardLogger.getScreenSizeType(this.context)) {
            8 -> 2
            12 -> 4
            else -> 1
        }
        return if ((edgeType and edgeFlag) == edgeFlag) getMargin() * 2 else 0
    }

    /**
     * Gutter for the current screen size type, or 12dp when the configured entry is negative.
     */
    fun getGutter() = McCardLogger.selectBySizeType(this.context, gutterValues).let { if (it < 0) McCardLogger.dpToPx(resources, 12) else it }

    /**
     * Margin for the current screen size type. When it is unset, the fallback is 24dp for size
     * types 8 and 12 and 16dp for any other type.
     */
    fun getMargin() = McCardLogger.selectBySizeType(this.context, marginValues).let {
        if (it < 0) {
            val context = this@MultiscreenLayout.context
            McCardLogger.dpToPx(context?.resources, when (McCardLogger.getScreenSizeType(context)) {
                8, 12 -> 24
                else -> 16
            })
        } else
            it
    }

    /**
     * Internal accessors that expose the protected suggested minimum sizes to the measuring code.
     */
    internal val suggestedMinHeight: Int
        get() = suggestedMinimumHeight

    internal val suggestedMinWidth: Int
        get() = suggestedMinimumWidth

    /**
     * Positions children from the results of the preceding onMeasure: linearHelper's limit in the
     * linear modes, and the per-child edges stored in LayoutParams in rule mode.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        when (layoutType) {
            LAYOUT_TYPE_COLUMN -> {
                with(linearHelper) {
                    val container = store as MultiscreenLayout
                    val count = container.childCount

                    // Horizontal bounds for the column; edgeOffset here is half the edge offset,
                    // the inset applied on each side.
                    val parentRight = right - left - container.paddingRight
                    val parentLeft = container.paddingLeft
                    val childSpace = right - left - container.paddingLeft - container.paddingRight
                    val edgeOffset = container.getEdgeOffset() / 2


                    // The container's vertical gravity shifts the whole block of children, and its
                    // relative horizontal gravity is the fallback for children without a gravity.
                    val gravity = container.mGravity and Gravity.VERTICAL_GRAVITY_MASK
                    val layoutDirection = container.mGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK

                    var childTop = container.paddingTop

                    // limit is the total height from onMeasure, vertical padding included.
                    // Example: with a height of 1000 and limit 400, CENTER_VERTICAL gives childTop
                    // = paddingTop + 300.
                    when (gravity) {
                        Gravity.CENTER_VERTICAL -> {
                            childTop = container.paddingTop + ((bottom - top - limit) / 2)
                        }
                        Gravity.BOTTOM -> {
                            childTop = container.paddingTop + (bottom - top - limit)
                        }
                    }

                    for (i in 0 until count) {
                        val child = container.getChildAt(i)
                        // Missing or GONE children are skipped and take no space.
                        if (child == null || child.visibility == View.GONE) {
                            continue
                        }

                        val lp = child.layoutParams as LayoutParams

                        val width = child.measuredWidth
                        val height = child.measuredHeight

                        var childLeft = 0
                        // A negative child gravity means unset and is replaced by the container's
                        // horizontal part. The result is then resolved against layout direction,
                        // so START/END become LEFT/RIGHT.
                        var gravity1 = lp.gravity
                        if (gravity1 < 0) gravity1 = layoutDirection
                        gravity1 = Gravity.getAbsoluteGravity(gravity1, container.layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
                        when (gravity1) {
                            Gravity.CENTER_HORIZONTAL -> {
                                // Centering does not use edgeOffset, and it shifts the child by
                                // the difference between its margins. Example: space 1080, width
                                // 200 and margins 0 give paddingLeft + 440.
                                childLeft = container.paddingLeft + (childSpace - width) / 2 + lp.leftMargin - lp.rightMargin
                            }
                            Gravity.RIGHT -> {
                                childLeft = parentRight - width - lp.rightMargin - edgeOffset
                            }
                            else -> {
                                childLeft = parentLeft + lp.leftMargin + edgeOffset
                            }
                        }
                        // Children stack from top to bottom: each top margin is added before the
                        // child is placed, and its height plus bottom margin after.
                        childTop += lp.topMargin

                        child.layout(childLeft, childTop, childLeft + width, childTop + height)
                        childTop += height + lp.bottomMargin
                    }
                }
            }
            LAYOUT_TYPE_ROW -> { // HORIZONTAL
                with(linearHelper) {
                    val container = store as MultiscreenLayout
                    val count = container.childCount
                    // Vertical bounds of the row, used for child gravity.
                    val parentBottom = bottom - top - container.paddingBottom
                    val childSpace = bottom - top - container.paddingTop - container.paddingBottom

                    // RTL时从最后一个子视图开始反向排列
                    val start: Int
                    val dir: Int
                    if (container.isRtlEnabled()) {
                        start = count - 1
                        dir = -1
                    } else {
                        start = 0
                        dir = 1
                    }

                    // gravityOffset shifts the whole row using the width from onMeasure (limit,
                    // which already includes padding and both half offsets). Example: width 1080,
                    // limit 192 and CENTER_HORIZONTAL give 444.
                    val horizontalGravity = container.mGravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK
                    val verticalGravity = container.mGravity and Gravity.VERTICAL_GRAVITY_MASK
                    val gravityOffset = when (Gravity.getAbsoluteGravity(horizontalGravity, container.layoutDirection)) {
                        Gravity.CENTER_HORIZONTAL -> (right - left - limit) / 2
                        Gravity.RIGHT -> right - left - limit
                        else -> 0
                    }
                    val edgeOffset = container.getEdgeOffset() / 2
                    // childRight holds the running left edge of the next child. Continuing the
                    // example with paddingLeft 0 and a half offset of 16, the first child starts
                    // at 460.
                    var childRight = container.paddingLeft + edgeOffset + gravityOffset

                    for (i in 0 until count) {
                        // dir*i+start walks 0..count-1 in LTR and count-1..0 in RTL, so under RTL
                        // the first child ends up rightmost.
                        val child = container.getChildAt(dir * i + start)
                        if (child == null || child.visibility == View.GONE) {
                            continue
                        }

                        val lp = child.layoutParams as LayoutParams

                        val width = child.measuredWidth
                        val height = child.measuredHeight

                        var childTop = 0
                        // An unset (negative) child gravity falls back to the container's vertical
                        // gravity.
                        var gravity = lp.gravity
                        if (gravity < 0) {
                            gravity = verticalGravity
                        }

                        gravity = Gravity.getAbsoluteGravity(gravity, container.layoutDirection) and Gravity.VERTICAL_GRAVITY_MASK
                        // TOP honours topMargin, but a gravity with no vertical bits falls to the
                        // else branch and ignores the margin. CENTER_VERTICAL shifts the child by
                        // half the difference between its margins.
                        when (gravity) {
                            Gravity.CENTER_VERTICAL -> {
                                childTop = container.paddingTop + (childSpace - height) / 2 + lp.topMargin - lp.bottomMargin
                            }
                            Gravity.BOTTOM -> {
                                childTop = parentBottom - height - lp.bottomMargin
                            }
                            Gravity.TOP -> {
                                childTop = container.paddingTop + lp.topMargin
                            }
                            else -> {
                                childTop = container.paddingTop
                            }
                        }
                        // The left margin is added before placing and the width plus right margin
                        // after, mirroring column mode along the other axis.
                        childRight += lp.leftMargin
                        child.layout(childRight, childTop, childRight + width, childTop + height)
                        childRight += width + lp.rightMargin
                    }
                }
            }

            else -> { // 流式布局
                // Rule mode: the coordinates were computed in onMeasure's rule branch and stored
                // in LayoutParams relative to this container; here they are only applied. GONE
                // children are skipped, as they are in measuring.
                constraintHelper.layout.apply {
                    val count = childCount
                    for (i in 0 until count) {
                        val child = getChildAt(i)
                        if (child != null && child.visibility != GONE) {
                            val childParams = child.layoutParams as LayoutParams

                            // 放置到父容器中
                            child.layout(
                                childParams.left,
                                childParams.top,
                                childParams.right,
                                childParams.bottom
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Margin and gutter are refreshed first, so they match the current screen size type before
        // any mode measures.
        margin = getMargin()
        gutter = getGutter()

        when (layoutType) {
            LAYOUT_TYPE_COLUMN -> {
                with(linearHelper) {
                    // limit is reset on each pass and accumulates the stacked child heights;
                    // onLayout reads the final value.
                    limit = 0
                    val container = store as MultiscreenLayout

                    val childCount = container.childCount
                    val widthMode = MeasureSpec.getMode(widthMeasureSpec)
                    val edgeOffset = container.getEdgeOffset()

                    var useLargestChild = false
                    var largestChildWidth = 0
                    var childState = 0

                    for (i in 0 until childCount) {
                        val child = container.getChildAt(i) ?: continue
                        val lp = child.layoutParams as LayoutParams

                        // Every child obtained is measured, with the full edge offset and the
                        // height stacked so far passed alongside the parent specs. Only visible
                        // children then add to the totals.
                        measureChild(child, lp, widthMeasureSpec, edgeOffset, heightMeasureSpec, limit)

                        if (child.visibility != GONE) {
                            // Records whether any visible child asks for MATCH_PARENT width while
                            // this container's width is not fixed, so those children get the extra
                            // call below.
                            useLargestChild = useLargestChild or (widthMode != MeasureSpec.EXACTLY && lp.width == ViewGroup.LayoutParams.MATCH_PARENT)

                            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
                            // Child heights are non-negative, so this adds childHeight to the
                            // running total. Example: children of 100 (margins 10+10) and 50 give
                            // 170.
                            limit = limit.coerceAtLeast(childHeight + limit)
                            // Widest child, counting its margins and the full edge offset for both
                            // sides.
                            largestChildWidth = largestChildWidth.coerceAtLeast(child.measuredWidth + lp.leftMargin + lp.rightMargin + edgeOffset)
                            childState = View.combineMeasuredStates(childState, child.measuredState)
                        }
                    }

                    // Padding is added once at the end; in the example, padding of 8+8 makes limit
                    // 186.
                    limit += container.paddingTop + container.paddingBottom

                    val maxHeight = max(limit, container.suggestedMinHeight)
                    // Width carries the combined child state (such as MEASURED_STATE_TOO_SMALL),
                    // while height passes state 0.
                    container.setMeasuredDimension(
                        View.resolveSizeAndState(
                            max(largestChildWidth + container.paddingLeft + container.paddingRight, container.suggestedMinWidth), widthMeasureSpec, childState
                        ),
                        View.resolveSizeAndState(
                            maxHeight, heightMeasureSpec, 0
                        )
                    )

                    // measureMatchChildren runs only after setMeasuredDimension, so this
                    // container's own size is already recorded when it is called.
                    if (useLargestChild) {
                        measureMatchChildren(childCount, widthMeasureSpec, heightMeasureSpec, true)
                    }
                }
            }
            LAYOUT_TYPE_ROW-> { // HORIZONTAL
                with(linearHelper){
                    val container = store as MultiscreenLayout

                    // Half of the edge offset leads the row and the other half trails it, so the
                    // total inset equals getEdgeOffset.
                    val halfEdgeOffset = container.getEdgeOffset() / 2
                    limit = halfEdgeOffset

                    var childState = 0
                    val childCount = container.childCount
                    val heightMode = MeasureSpec.getMode(heightMeasureSpec)

                    var useLargestChild = false
                    var childHeightLimit = 0

                    for (i in 0 until childCount) {
                        val child = container.getChildAt(i) ?: continue
                        val lp = child.layoutParams as LayoutParams

                        // The width used so far, including the leading half offset, is passed so
                        // later children get less room. Height used is 0 because children sit side
                        // by side.
                        measureChild(child, lp, widthMeasureSpec, limit, heightMeasureSpec, 0)

                        if (child.visibility != GONE) {
                            useLargestChild = useLargestChild or (heightMode != MeasureSpec.EXACTLY && lp.height == ViewGroup.LayoutParams.MATCH_PARENT)

                            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
                            // Adds each visible child's width plus its horizontal margins.
                            // Example: half offset 16 and widths 100 and 60 with no margins give
                            // 176 here.
                            limit = limit.coerceAtLeast(childWidth + limit)
                            childHeightLimit = childHeightLimit.coerceAtLeast(child.measuredHeight + lp.topMargin + lp.bottomMargin)
                            childState = View.combineMeasuredStates(childState, child.measuredState)
                        }
                    }

                    // 末尾再留出一半的边缘偏移
                    limit += container.paddingLeft + container.paddingRight + halfEdgeOffset

                    // Continuing the example with zero padding, 176 + 16 = 192, raised to the
                    // suggested minimum width if that is larger.
                    val width = max(limit, container.suggestedMinWidth)

                    // Here width gets state 0 and height gets the combined child state, the
                    // opposite of column mode.
                    container.setMeasuredDimension(
                        View.resolveSizeAndState(width, widthMeasureSpec, 0),
                        View.resolveSizeAndState(max(childHeightLimit + container.paddingTop + container.paddingBottom, container.suggestedMinHeight), heightMeasureSpec, childState)
                    )
                    if (useLargestChild) {
                        measureMatchChildren(childCount, widthMeasureSpec, heightMeasureSpec, false)
                    }
                }
            }
            else -> { // 流式布局
                constraintHelper.apply {
                    
                    // 标记是否需要更新依赖关系
                    if (needsRelayout) {
                        needsRelayout = false
                        
                        val layout = layout
                        
                        val childCount = layout.childCount
                        // The arrays are reallocated only when the child count changed; otherwise
                        // they are reused and overwritten by the sorts.
                        if ((sortedViews?.size ?: 0) != childCount) {
                            sortedViews = arrayOfNulls(childCount)
                        }
                        if ((tempViews?.size ?: 0) != childCount) {
                            tempViews = arrayOfNulls(childCount)
                        }
                        
                        // 清空并重用图和节点
                        val graph = this.graph
                        val oldSize = graph.nodes.size
                        
                        // 回收现有节点
                        for (i in 0 until oldSize) {
                            val node = graph.nodes[i]
                            node.view = null
                            node.dependents.clear()
                            node.dependencies.clear()
                            GraphNode.pool.release(node)
                        }
                        // The id lookup and ready queue are emptied as well, so nothing from the
                        // previous set of children remains.
                        graph.nodes.clear()
                        graph.viewsById.clear()
                        graph.readyQueue.clear()
                        
                        // 创建新节点或重用
                        for (i in 0 until childCount) {
                            val child = layout.getChildAt(i)
                            val childId = child.id
                            // acquire returns null when the pool is empty, and a fresh node is
                            // created instead.
                            val node = GraphNode.pool.acquire() ?: GraphNode()
                            node.view = child
                            // Only children with an id are registered, so only they can be found
                            // as anchors by other children's rules.
                            if (childId != NO_ID) {
                                graph.viewsById.put(childId, node)
                            }
                            graph.nodes.add(node)
                        }
                        // sortedViews is filled using horizontalRules and tempViews using
                        // verticalRules. The passes below walk tempViews first and sortedViews
                        // second.
                        graph.sortTopologically(sortedViews!!, MultiscreenRuleHelper.horizontalRules)
                        graph.sortTopologically(tempViews!!, MultiscreenRuleHelper.verticalRules)
                    }

                    // 获取父容器信息
                    val parent = layout
                    val paddingLeft = parent.paddingLeft
                    val paddingRight = parent.paddingRight
                    val paddingTop = parent.paddingTop
                    val paddingBottom = parent.paddingBottom
                    
                    // 获取测量规格信息
                    val widthMode = MeasureSpec.getMode(widthMeasureSpec)
                    val heightMode = MeasureSpec.getMode(heightMeasureSpec)
                    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
                    val heightSize = MeasureSpec.getSize(heightMeasureSpec)
                    
                    // 确定可用空间，未指定时记为-1
                    var availableWidth = widthSize
                    var availableHeight = heightSize
                    // -1 marks an unknown size; rules that fall back to the parent's right or
                    // bottom edge are then skipped.
                    if (widthMode == MeasureSpec.UNSPECIFIED) {
                        availableWidth = -1
                    }
                    if (heightMode == MeasureSpec.UNSPECIFIED) {
                        availableHeight = -1
                    }
                    
                    val widthUpdateQueue = tempViews
                    val widthUpdateCount = widthUpdateQueue?.size ?: 0
                    // The final measured size uses these values: the spec size for an EXACTLY axis
                    // and 0 for any other mode.
                    val widthMaxWidth = if (widthMode == MeasureSpec.EXACTLY) availableWidth else 0
                    val widthMaxHeight = if (heightMode == MeasureSpec.EXACTLY) availableHeight else 0
                    val widthWrapContent = widthMode != MeasureSpec.EXACTLY
                    
                    // 对每个子视图进行水平测量
                    for (i in 0 until widthUpdateCount) {
                        val child = widthUpdateQueue?.get(i) ?: continue
                        if (child.visibility == GONE) continue
                        
                        val childParams = child.layoutParams as LayoutParams
                        
                        // 重置水平位置
                        childParams.left = Int.MIN_VALUE
                        childParams.right = Int.MIN_VALUE
                        
                        // 处理RIGHT约束
                        val rightAnchorParams = getRelationParams(
                            6,
                            childParams.anchorIds
                        )
                        // Slot 6 (rightLeftId) puts this child's right edge left of the anchor:
                        // the anchor's left minus the anchor's left margin minus this child's
                        // right margin. Example: anchor left 300 with margins 8 and 4 gives 288.
                        // If the id is set but getRelationParams returns nothing, the parent's
                        // inner right edge is used, and only when the width is known.
                        if (rightAnchorParams != null) {
                            childParams.right = rightAnchorParams.left - (rightAnchorParams.leftMargin + childParams.rightMargin)
                        } else if (childParams.anchorIds[6] != NO_ID && availableWidth >= 0) {
                            childParams.right = availableWidth - parent.paddingRight - childParams.rightMargin
                        }
                        
                        // 处理LEFT约束
                        val leftAnchorParams = getRelationParams(
                            5,
                            childParams.anchorIds
                        )
                        // Slot 5 (leftRightId) starts this child after the anchor's right edge and
                        // right margin; when the anchor is missing, it starts after the left
                        // padding.
                        if (leftAnchorParams != null) {
                            childParams.left = leftAnchorParams.right + leftAnchorParams.rightMargin + childParams.leftMargin
                        } else if (childParams.anchorIds[5] != NO_ID) {
                            childParams.left = parent.paddingLeft + childParams.leftMargin
                        }
                        
                        // 处理左对齐约束
                        val startAnchorParams = getRelationParams(
                            4,
                            childParams.anchorIds
                        )
                        // Slot 4 (leftLeftId) aligns left edges. It runs after slot 5, so when
                        // both are set it overrides that result.
                        if (startAnchorParams != null) {
                            childParams.left = startAnchorParams.left + childParams.leftMargin
                        } else if (childParams.anchorIds[4] != NO_ID) {
                            childParams.left = parent.paddingLeft + childParams.leftMargin
                        }
                        
                        // 处理右对齐约束
                        val endAnchorParams = getRelationParams(
                            7,
                            childParams.anchorIds
                        )
                        // Slot 7 (rightRightId) aligns right edges and overrides slot 6 in the
                        // same way.
                        if (endAnchorParams != null) {
                            childParams.right = endAnchorParams.right - childParams.rightMargin
                        } else if (childParams.anchorIds[7] != NO_ID && availableWidth >= 0) {
                            childParams.right = availableWidth - parent.paddingRight - childParams.rightMargin
                        }
                        
                        // 计算子视图测量规格
                        val widthSpec = MultiscreenRuleHelper.getChildMeasureSpec(
                            childParams.left,
                            childParams.right,
                            childParams.width,
                            childParams.leftMargin,
                            childParams.rightMargin,
                            paddingLeft,
                            paddingRight,
                            availableWidth
                        )
                        
                        // Height for this pass is the inner height minus the vertical margins,
                        // floored at 0; the mode is EXACTLY for MATCH_PARENT and AT_MOST
                        // otherwise. Example: 800 with padding 16+16 and margins 8+8 gives 752,
                        // and an unknown height (-1) gives 0.
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(
                            max(0, availableHeight - paddingTop - paddingBottom - childParams.topMargin - childParams.bottomMargin),
                            if (childParams.height == ViewGroup.LayoutParams.MATCH_PARENT)
                                View.MeasureSpec.EXACTLY
                            else
                                View.MeasureSpec.AT_MOST
                        )
                        
                        // 测量子视图
                        child.measure(widthSpec, heightSpec)
                        
                        // 计算测量后的实际宽度和位置
                        if (childParams.left == Int.MIN_VALUE && childParams.right != Int.MIN_VALUE) {
                            // 有右边约束，计算左边距
                            childParams.left = childParams.right - child.measuredWidth
                        } else if (childParams.left != Int.MIN_VALUE && childParams.right == Int.MIN_VALUE) {
                            // 有左边约束，计算右边距
                            childParams.right = childParams.left + child.measuredWidth
                        } else if (childParams.left == Int.MIN_VALUE && childParams.right == Int.MIN_VALUE) {
                            // 左右都没有约束
                            if (childParams.anchorIds[4] == NO_ID && childParams.anchorIds[7] == NO_ID) {
                                // With an exact width and neither slot 4 nor slot 7 set, the child
                                // is centred across the full width. Example: width 1080 and a
                                // child of 200 give left 440 and right 640.
                                if (!widthWrapContent) { // 父容器宽度确定时居中
                                    val measuredWidth = child.measuredWidth
                                    childParams.left = (availableWidth - measuredWidth) / 2
                                    childParams.right = childParams.left + measuredWidth
                                } else {
                                    // setHorizontalPosition handles the remaining unresolved
                                    // cases, including parents whose width is not exact.
                                    setHorizontalPosition(child, childParams, availableWidth)
                                }
                            } else {
                                setHorizontalPosition(child, childParams, availableWidth)
                            }
                        }
                    }
                    
                    // 垂直方向测量和位置计算
                    val heightUpdateQueue = sortedViews
                    // The vertical pass mirrors the horizontal one and runs after it, so each
                    // visible child's left and right, anchors included, are set before the
                    // vertical rules read them.
                    val heightUpdateCount = heightUpdateQueue?.size ?: 0
                    
                    // 对每个子视图进行垂直测量
                    for (i in 0 until heightUpdateCount) {
                        val child = heightUpdateQueue?.get(i) ?: continue
                        if (child.visibility == GONE) continue
                        
                        val childParams = child.layoutParams as LayoutParams
                        
                        // 重置垂直位置
                        childParams.top = Int.MIN_VALUE
                        childParams.bottom = Int.MIN_VALUE
                        
                        // 处理BOTTOM约束
                        val bottomAnchorParams = getRelationParams(
                            2,
                            childParams.anchorIds
                        )
                        // Slot 2 (bottomTopId) ends this child above the anchor's top edge and top
                        // margin. When the anchor is missing, the parent's inner bottom is used,
                        // and only when the height is known.
                        if (bottomAnchorParams != null) {
                            childParams.bottom = bottomAnchorParams.top - (bottomAnchorParams.topMargin + childParams.bottomMargin)
                        } else if (childParams.anchorIds[2] != NO_ID && availableHeight >= 0) {
                            childParams.bottom = availableHeight - parent.paddingBottom - childParams.bottomMargin
                        }
                        
                        // 处理TOP约束
                        val topAnchorParams = getRelationParams(1, childParams.anchorIds)
                        // Slot 1 (topBottomId) starts this child below the anchor's bottom plus
                        // both margins. Slot 0 below overrides it, just as slot 3 overrides slot
                        // 2.
                        if (topAnchorParams != null) {
                            childParams.top = topAnchorParams.bottom + topAnchorParams.bottomMargin + childParams.topMargin
                        } else if (childParams.anchorIds[1] != NO_ID) {
                            childParams.top = parent.paddingTop + childParams.topMargin
                        }
                        
                        // 处理顶部对齐约束
                        val alignTopAnchorParams = getRelationParams(0, childParams.anchorIds)
                        // Slot 0 (topTopId) aligns top edges.
                        if (alignTopAnchorParams != null) {
                            childParams.top = alignTopAnchorParams.top + childParams.topMargin
                        } else if (childParams.anchorIds[0] != NO_ID) {
                            childParams.top = parent.paddingTop + childParams.topMargin
                        }

                        // 处理底部对齐约束
                        val alignBottomAnchorParams = getRelationParams(3, childParams.anchorIds)
                        // Slot 3 (bottomBottomId) aligns bottom edges.
                        if (alignBottomAnchorParams != null) {
                            childParams.bottom = alignBottomAnchorParams.bottom - childParams.bottomMargin
                        } else if (childParams.anchorIds[3] != NO_ID && availableHeight >= 0) {
                            childParams.bottom = availableHeight - parent.paddingBottom - childParams.bottomMargin
                        }
                        
                        // 计算子视图测量规格
                        val heightSpec = MultiscreenRuleHelper.getChildMeasureSpec(
                            childParams.top,
                            childParams.bottom,
                            childParams.height,
                            childParams.topMargin,
                            childParams.bottomMargin,
                            paddingTop,
                            paddingBottom,
                            availableHeight
                        )
                        
                        // 重新测量子视图
                        val widthSpec = MultiscreenRuleHelper.getChildMeasureSpec(
                            childParams.left,
                            childParams.right,
                            childParams.width,
                            childParams.leftMargin,
                            childParams.rightMargin,
                            paddingLeft,
                            paddingRight,
                            availableWidth
                        )
                        
                        // The child is measured again with both specs built from the edges now
                        // known, so this measurement replaces the one from the horizontal pass.
                        child.measure(widthSpec, heightSpec)
                        
                        // 计算测量后的实际高度和位置
                        if (childParams.top == Int.MIN_VALUE && childParams.bottom != Int.MIN_VALUE) {
                            // 有底部约束，计算顶部
                            childParams.top = childParams.bottom - child.measuredHeight
                        } else if (childParams.top != Int.MIN_VALUE && childParams.bottom == Int.MIN_VALUE) {
                            // 有顶部约束，计算底部
                            childParams.bottom = childParams.top + child.measuredHeight
                        } else if (childParams.top == Int.MIN_VALUE && childParams.bottom == Int.MIN_VALUE) {
                            // 顶部和底部都没有约束，设置默认在顶部
                            childParams.top = parent.paddingTop + childParams.topMargin
                            childParams.bottom = childParams.top + child.measuredHeight
                        }
                    }
                    
                    // 设置容器最终尺寸
                    parent.setMeasuredDimension(widthMaxWidth, widthMaxHeight)
                }
            }

        }
    }

    /**
     * Only an actual change of direction matters, and only row mode reorders children by
     * direction, so only row mode requests a new layout.
     */
    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        if (layoutDirection != lastRtlDirection) {
            lastRtlDirection = layoutDirection
            if (layoutType == LAYOUT_TYPE_ROW) {
                requestLayout()
            }
        }
    }

    /**
     * Besides the normal request, this marks the rule graph dirty so the next rule-mode measure
     * rebuilds it.
     */
    override fun requestLayout() {
        super.requestLayout()
        // 父类构造期间调用时辅助对象尚未创建
        constraintHelper?.needsRelayout = true
    }

    /**
     * A new value triggers a layout; setting the same value does nothing.
     */
    fun setEdgeType(type: Int) {
        if (edgeType != type) {
            edgeType = type
            requestLayout()
        }
    }

    /**
     * Changing the mode likewise requests a layout only when the value differs.
     */
    fun setLayoutType(type: Int) {
        if (layoutType != type) {
            layoutType = type
            requestLayout()
        }
    }


    companion object {

        /**
         * Any value other than these two selects rule mode.
         */
        private const val LAYOUT_TYPE_ROW = 0      // row - 横向线性布局,此为默认值
        private const val LAYOUT_TYPE_COLUMN = 1   // column - 纵向线性布局

        // 布局参数属性索引到解析分支的映射
        @JvmField
        val styleableIndexMap = SparseIntArray(15).apply {
            // Keys are attribute indexes in StyleableAttrs.multiscreenLayoutParams, and values are
            // branch numbers in the LayoutParams constructor; for example, index 0 goes to branch
            // 14 (gravity) and index 8 to branch 0 (aspect ratio). SparseIntArray.append accepts
            // these out-of-order keys by inserting as put would. get returns 0 for an unmapped
            // key, which is branch 0.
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

    /**
     * MarginLayoutParams that carries gravity, offset strings, aspect ratio, alpha and eight
     * anchor ids. It also holds the left/top/right/bottom edges that rule mode computes in
     * onMeasure and applies in onLayout.
     */
    class LayoutParams: ViewGroup.MarginLayoutParams {
        /**
         * -1 means unset, and the linear modes then use the container gravity.
         */
        internal var gravity = -1

        /**
         * Raw strings kept for the lazy parsers below.
         */
        internal var leftRef: String = ""
        internal var rightRef: String = ""
        internal var topRef: String = ""
        internal var bottomRef: String = ""

        /**
         * Written by rule-mode onMeasure, holding Int.MIN_VALUE while unresolved, and read by
         * onLayout.
         */
        internal var left: Int = 0
        internal var right: Int = 0
        internal var top: Int = 0
        internal var bottom: Int = 0

        /**
         * 0 when the attribute is absent or cannot be parsed.
         */
        internal var aspectRatio = 0.0f

        /**
         * Resource ids read from XML, -1 when absent; the XML constructor copies them into
         * anchorIds.
         */
        internal var topTopId = -1
        internal var topBottomId = -1
        internal var bottomTopId = -1
        internal var bottomBottomId = -1
        internal var leftLeftId = -1
        internal var leftRightId = -1
        internal var rightLeftId = -1
        internal var rightRightId = -1

        /**
         * Defaults to 255 and is changed here only by its attribute.
         */
        internal var alpha: Int = 0xFF

        /**
         * Slot order: 0 topTop, 1 topBottom, 2 bottomTop, 3 bottomBottom, 4 leftLeft, 5 leftRight,
         * 6 rightLeft, 7 rightRight. -1 (View.NO_ID) means no rule.
         */
        val anchorIds: IntArray = IntArray(8) { -1 }

        /**
         * Parsed on first read from the ref string as it is at that moment; later changes to the
         * string are not seen.
         */
        internal val lazyStart by lazy { McCardLogger.parseSizes(leftRef) }

        internal val lazyTop by lazy { McCardLogger.parseSizes(topRef) }

        internal val lazyEnd by lazy { McCardLogger.parseSizes(rightRef) }

        internal val lazyBottom by lazy { McCardLogger.parseSizes(bottomRef) }

        /**
         * Reads the layout-param attributes and dispatches each through styleableIndexMap, then
         * copies the id fields into anchorIds.
         */
        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            c.obtainStyledAttributes(attrs, StyleableAttrs.multiscreenLayoutParams).apply {
                for (index in 0 until indexCount) {
                    val attr = getIndex(index)
                    when(styleableIndexMap.get(attr)) {
                        // Aspect ratio: "x:y" gives x/y only when both parts are positive, a lone
                        // number is used as it is, and any parse failure leaves 0. Examples:
                        // "16:9" gives about 1.78, "1.5" gives 1.5, and "0:9" gives 0. Parts
                        // beyond the second are ignored.
                        0 -> {
                            val ref = getString(attr) ?: ""
                            var ratio = 0.0f
                            if (ref.isNotEmpty() && !ref.isBlank()) {
                                val parts = ref.split(":")
                                if (parts.size >= 2) {
                                    // 宽高比形式 "x:y"，解析失败时保持0
                                    runCatching {
                                        val x = parts[0].toFloat()
                                        val y = parts[1].toFloat()
                                        if (x > 0 && y > 0) {
                                            ratio = abs(x / y)
                                        }
                                    }
                                } else if (parts.isNotEmpty()) {
                                    runCatching {
                                        ratio = ref.toFloat()
                                    }
                                }
                            }
                            aspectRatio = ratio
                        }
                        1 -> {
                            leftRef = getString(attr) ?: ""
                        }
                        2 -> {
                            rightRef = getString(attr) ?: ""
                        }
                        3 -> {
                            topRef = getString(attr) ?: ""
                        }
                        4 -> {
                            bottomRef = getString(attr) ?: ""
                        }
                        5 -> {
                            // alpha keeps its current value when the attribute has no value.
                            alpha = getInt(attr, alpha)
                        }
                        6 -> {
                            // getResourceId returns -1 when the attribute is unset, which matches
                            // NO_ID.
                            topTopId = getResourceId(attr, -1)
                        }
                        7 -> {
                            topBottomId = getResourceId(attr, -1)
                        }
                        8 -> {
                            bottomTopId = getResourceId(attr, -1)
                        }
                        9 -> {
                            bottomBottomId = getResourceId(attr, -1)
                        }
                        10 -> {
                            leftLeftId = getResourceId(attr, -1)
                        }
                        11 -> {
                            leftRightId = getResourceId(attr, -1)
                        }
                        12 -> {
                            rightLeftId = getResourceId(attr, -1)
                        }
                        13 -> {
                            rightRightId = getResourceId(attr, -1)
                        }
                        14 -> {
                            gravity = getInt(attr, gravity)
                        }
                    }
                }
                // Filled after the loop, so every slot reflects all attributes whatever order they
                // arrived in.
                anchorIds[0] = topTopId
                anchorIds[1] = topBottomId
                anchorIds[2] = bottomTopId
                anchorIds[3] = bottomBottomId
                anchorIds[4] = leftLeftId
                anchorIds[5] = leftRightId
                anchorIds[6] = rightLeftId
                anchorIds[7] = rightRightId
            }.recycle()
        }

        /**
         * Height is WRAP_CONTENT and anchorIds stay all -1.
         */
        constructor(width: Int) : super(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        /**
         * Copy constructor. Clones the width, height and margin values of the source.
         *
         * @param source The layout params to copy from.
         */
        constructor(source: LayoutParams) : super(source) {
            // Copies every parsed field; left/top/right/bottom keep their initial 0, since rule
            // mode recomputes them.
            gravity = source.gravity
            leftRef = source.leftRef
            rightRef = source.rightRef
            topRef = source.topRef
            bottomRef = source.bottomRef
            aspectRatio = source.aspectRatio
            alpha = source.alpha

            topTopId = source.topTopId
            topBottomId = source.topBottomId
            bottomTopId = source.bottomTopId
            bottomBottomId = source.bottomBottomId
            leftLeftId = source.leftLeftId
            leftRightId = source.leftRightId
            rightLeftId = source.rightLeftId
            rightRightId = source.rightRightId

            // Copies all eight anchor slots.
            source.anchorIds.copyInto(anchorIds, endIndex = this.anchorIds.size)
        }

        /**
         * Keeps margins only; the rule fields take their defaults.
         */
        constructor(source: ViewGroup.MarginLayoutParams?) : super(source)

        /**
         * Keeps width and height only.
         */
        constructor(source: ViewGroup.LayoutParams?) : super(source)
    }
}
