package unnamed

import com.dorbebex.research.R

/**
 * The attributes HnTitleBar reads, by index: R.styleable.HnTitleBar (res/values/widgets_attrs.xml).
 */
object TitleBarStyleable {
    @JvmField
    val HnTitleBar: IntArray = R.styleable.HnTitleBar
}
