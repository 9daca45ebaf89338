package unnamed

import com.dorbebex.research.R

/**
 * Attribute sets the multiscreen layout (com.hihonor.mh) reads by index: the same as the help
 * SDK's copy (res/values/support_attrs.xml).
 */
object MultiscreenLayoutAttrs {
    @JvmField
    val layoutStyleable: IntArray = R.styleable.MultiscreenLayout

    @JvmField
    val layoutItemStyleable: IntArray = R.styleable.MultiscreenLayout_Layout
}
