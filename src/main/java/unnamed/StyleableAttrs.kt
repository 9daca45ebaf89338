package unnamed

import com.dorbebex.research.R

/**
 * Attribute sets read by index (res/values/widgets_attrs.xml declares them in that order).
 */
object StyleableAttrs {
    @JvmField
    val FitInsetView: IntArray = R.styleable.FitInsetView

    /** PageMenuLayout (res/values/support_attrs.xml): index 0 the rows, index 1 the columns of a page. */
    @JvmField
    val PAGE_MENU_LAYOUT: IntArray = R.styleable.PageMenuLayout

    /** The help SDK's MultiscreenLayout and its children (res/values/support_attrs.xml). */
    @JvmField
    val multiscreenLayout: IntArray = R.styleable.MultiscreenLayout

    @JvmField
    val multiscreenLayoutParams: IntArray = R.styleable.MultiscreenLayout_Layout
}
