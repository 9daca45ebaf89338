package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.DimenRes
import coil.ImageLoader
import coil.size.Dimension
import coil.target.Target
import coil.transform.Transformation

/** The app's image requests, run by the served Coil loader (ImageLoader). */
class ImageRequest private constructor() {

    /** Filled field by field (ImageLoaderKt, the home lists), then built into a Coil request. */
    class CacheConfigBuilder(private val context: Context) {
        var data: Any? = null
        var target: Target? = null
        var placeholder: Drawable? = null
        var error: Drawable? = null
        var fallback: Drawable? = null
        var listener: coil.request.ImageRequest.Listener? = null
        var transformations: List<ImageTransformation> = emptyList()
        var width: Int? = null
        @DimenRes
        var widthDimen: Int? = null
        var height: Int? = null
        @DimenRes
        var heightDimen: Int? = null

        fun build(): coil.request.ImageRequest {
            val builder = coil.request.ImageRequest.Builder(context)
                .data(data)
                .target(target)
                .placeholder(placeholder)
                .error(error)
                .fallback(fallback)
                .listener(listener)
                .transformations(transformations.map { CoilTransformation(it) })
            val w = width ?: widthDimen?.let { context.resources.getDimensionPixelSize(it) }
            val h = height ?: heightDimen?.let { context.resources.getDimensionPixelSize(it) }
            if (w != null || h != null) {
                builder.size(dimension(w), dimension(h))
            }
            return builder.build()
        }

        private fun dimension(px: Int?): Dimension = if (px != null && px > 0) Dimension(px) else Dimension.Undefined
    }

    private class CoilTransformation(private val transformation: ImageTransformation) : Transformation {
        override val cacheKey: String get() = transformation.key()

        override suspend fun transform(input: Bitmap, size: coil.size.Size): Bitmap =
            transformation.transform(input, size)
    }
}

/** An Application that builds the app's image loader itself. */
interface OuterApplication {
    fun createImageLoader(): ImageLoader?
}

object AppUtils2 {
    /** The default image loader: Coil's, with its memory and disk caches. */
    @JvmStatic
    fun buildService(context: Context): ImageLoader = ImageLoader.Builder(context.applicationContext).build()
}

object LogUtil2 {
    fun <T> copyList(list: List<T>): List<T> = list.toList()
}
