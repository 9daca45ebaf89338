/*
 * Draws an image onto a new transparent bitmap shaped as a rounded rectangle with its own radius
 * per corner. transform sizes the result from the requested output size using fill scaling. It
 * centres the unscaled source through the shader's matrix and fills a rounded path with that
 * shader. The cache key, equals and hashCode depend only on the four radii, so instances with
 * equal radii are interchangeable for caching.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Px
import coil.size.Size
import kotlin.math.roundToInt

class RoundedCornersTransformation(
    @Px val topLeftRadius: Float = 0f,
    @Px val topRightRadius: Float = 0f,
    @Px val bottomLeftRadius: Float = 0f,
    @Px val bottomRightRadius: Float = 0f
) : ImageTransformation {

    private val cacheKey: String

    init {
        // A negative radius makes construction throw IllegalArgumentException.
        require(topLeftRadius >= 0 && topRightRadius >= 0 && bottomLeftRadius >= 0
            && bottomRightRadius >= 0) {
            "All radii must be >= 0."
        }
        cacheKey =
            "${RoundedCornersTransformation::class.java.name}-" +
                    "$topLeftRadius,$topRightRadius,$bottomLeftRadius,$bottomRightRadius"
    }

    override fun transform(input: Bitmap, output: Size): Bitmap {
        val sourceWidth = input.width
        val sourceHeight = input.height
        val scaleType = ScaleType.FILL
        // When the original size is requested, the input's own dimensions are kept.
        val newWidth = if (DimensionChecks.isOriginalSize(output)) {
            input.width
        } else {
            output.width.getSizeDimension(scaleType)
        }
        val newHeight = if (DimensionChecks.isOriginalSize(output)) {
            input.height
        } else {
            output.height.getSizeDimension(scaleType)
        }

        val mScale = ScaleCalculator.calculateScale(sourceWidth, sourceHeight, newWidth, newHeight, scaleType)
        // The target size is divided by the scale to get the bitmap size, e.g. a scale of 2 and a
        // 200x100 target give a 100x50 bitmap.
        val deltaX = newWidth / mScale
        val deltaY = newHeight / mScale
        val roundNewWidth = deltaX.roundToInt()
        val roundNewHeight = deltaY.roundToInt()

        val bitmap =
            Bitmap.createBitmap(roundNewWidth, roundNewHeight, input.config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply {
            // Clearing keeps everything outside the drawn path transparent.
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        }

        val matrix = Matrix().apply {
            // These are centring offsets, e.g. a 100x50 source in a 100x80 bitmap gives dx 0 and
            // dy 15. A negative offset crops the source evenly on both sides.
            val dx = (roundNewWidth - sourceWidth) / 2f
            val dy = (roundNewHeight - sourceHeight) / 2f
            setTranslate(dx, dy)
        }

        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            // CLAMP repeats the source's edge pixels wherever the bitmap is larger than the
            // translated source.
            shader = BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(matrix)
            }
        }

        // Each corner takes an x,y radius pair, ordered top-left, top-right, bottom-right,
        // bottom-left, as addRoundRect expects.
        val radiusArray = floatArrayOf( // 顺时针绘制8个角
            topLeftRadius,
            topLeftRadius,

            topRightRadius,
            topRightRadius,

            bottomRightRadius,
            bottomRightRadius,

            bottomLeftRadius,
            bottomLeftRadius
        )

        val viewRect = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val mPath = Path().apply {
            addRoundRect(viewRect, radiusArray, Path.Direction.CW)
        }

        // Only pixels inside the rounded path are painted, so the corners outside it stay
        // transparent.
        canvas.drawPath(mPath, paint)
        return bitmap
    }

    override fun key() = cacheKey

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation &&
                topLeftRadius == other.topLeftRadius &&
                topRightRadius == other.topRightRadius &&
                bottomLeftRadius == other.bottomLeftRadius &&
                bottomRightRadius == other.bottomRightRadius
    }

    /**
     * Combines the same four radii that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        return ((topLeftRadius.hashCode() * 31 +
                topRightRadius.hashCode()) * 31 +
                bottomLeftRadius.hashCode()) * 31 +
                bottomRightRadius.hashCode()
    }

}
