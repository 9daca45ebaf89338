package unnamed

import com.dorbebex.research.R

/** The styleable attribute sets the member card's views read (declared in res/values/account_attrs.xml). */
object AttrStyleable {
    @JvmField
    val mineCardEntryView: IntArray = R.styleable.mineCardEntryView

    @JvmField
    val RECYCLE_VIEW_ATTRS: IntArray = R.styleable.McHonorHwRecycleView
}
