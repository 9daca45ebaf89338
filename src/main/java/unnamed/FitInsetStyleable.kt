package unnamed

import com.dorbebex.research.R

/**
 * The fit-inset attributes FitInsetConstraintLayout reads by index: the same set as
 * StyleableAttrs.FitInsetView.
 */
object FitInsetStyleable {
    @JvmField
    val attributes: IntArray = R.styleable.FitInsetView
}
