package unnamed

import android.graphics.Bitmap
import coil.size.Dimension
import coil.size.Size

/**
 * Scales the bitmap to a fixed size (the home list's 20dp study icons). A side left undefined keeps
 * the source's length on that side.
 */
class ResizeTransformation(private val size: Size) : ImageTransformation {

    override fun key(): String = "${ResizeTransformation::class.java.name}-$size"

    override fun transform(input: Bitmap, output: Size): Bitmap {
        val width = (size.width as? Dimension.Pixels)?.px ?: input.width
        val height = (size.height as? Dimension.Pixels)?.px ?: input.height
        if (width == input.width && height == input.height) return input
        return Bitmap.createScaledBitmap(input, width, height, true)
    }
}
