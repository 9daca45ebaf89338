package unnamed

import android.graphics.Bitmap

class BitmapTransformLambda(private val imageBitmap: Bitmap?) : () -> Any? {
    /**
     * A null bitmap returns null without calling createShareLink.
     */
    override fun invoke(): Any? = imageBitmap?.let { bitmap ->
        val tempShareLink = HnShareUtils3.createShareLink(bitmap)
        tempShareLink
    }
}
