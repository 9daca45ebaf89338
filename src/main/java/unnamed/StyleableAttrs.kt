package unnamed

import com.dorbebex.research.R

/**
 * Attribute sets read by index (res/values/widgets_attrs.xml declares them in that order).
 */
object StyleableAttrs {
    @JvmField
    val FitInsetView: IntArray = R.styleable.FitInsetView
}
