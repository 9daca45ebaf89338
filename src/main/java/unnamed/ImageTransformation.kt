package unnamed

import android.graphics.Bitmap
import coil.size.Dimension
import coil.size.Size

/** A bitmap transformation of an image request; key() names its result in the caches. */
interface ImageTransformation {
    fun key(): String

    fun transform(input: Bitmap, output: Size): Bitmap
}

/** How a source fits a target size: FILL covers it, FIT stays inside it. */
enum class ScaleType { FILL, FIT }

object DimensionChecks {
    /** Both dimensions undefined: the source's own size is kept. */
    fun isOriginalSize(size: Size): Boolean = size == Size.ORIGINAL
}

object ScaleCalculator {
    /** The factor that brings the source to the target: the larger of the two ratios for FILL, the smaller for FIT. */
    fun calculateScale(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: ScaleType): Double {
        val widthPercent = dstWidth / srcWidth.toDouble()
        val heightPercent = dstHeight / srcHeight.toDouble()
        return if (scale == ScaleType.FILL) maxOf(widthPercent, heightPercent) else minOf(widthPercent, heightPercent)
    }
}

/** The pixels of a dimension; an undefined one gives way to the other (FILL) or to any size (FIT). */
fun Dimension.getSizeDimension(scale: ScaleType): Int = when (this) {
    is Dimension.Pixels -> px
    else -> if (scale == ScaleType.FILL) Int.MIN_VALUE else Int.MAX_VALUE
}
