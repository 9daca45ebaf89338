/*
 * Callable that saves the held bitmap through ShareUtils2 and returns its result, or null when no
 * bitmap was given.
 */
package unnamed

import android.graphics.Bitmap

class BitmapTransformLambda(private val imageBitmap: Bitmap?) : () -> String? {
    override fun invoke(): String? = imageBitmap?.let { bitmap ->
        val tempShareLink = ShareUtils2.saveBitmap(bitmap)
        tempShareLink
    }
}
