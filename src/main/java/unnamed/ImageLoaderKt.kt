/*
 * Builds and enqueues an image request that loads a URL or other data into an ImageView. Every
 * entry point leads to loadImageWithOptions. It fills a CacheConfigBuilder and lets the caller's
 * block adjust a DialogScope. It then copies the scope's placeholder, error drawable, corner radii
 * and size onto the builder before submitting the request.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat
import coil.target.ImageViewTarget

/**
 * Loads with circle cropping on and NoOpAction as the options block.
 */
fun loadImage(imageView: ImageView, url: Any?) {
    loadImageWithOptions(imageView, url, true, NoOpAction)
}

@JvmName("loadImageOn")
fun ImageView.loadImage(url: Any?) = loadImage(this, url)

/** The same load called on the view. */
@JvmName("loadImageWithOptionsOn")
fun ImageView.loadImageWithOptions(url: Any?, circleCrop: Boolean = true, block: ImageLoader.DialogScope.() -> Unit = {}) =
    loadImageWithOptions(this, url, circleCrop, block)

fun loadImageWithOptions(
    imageView: ImageView,
    url: Any?,
    circleCrop: Boolean = true,
    block: ImageLoader.DialogScope.() -> Unit = {},
    onStartListener: () -> Unit = {},
    onSuccessListener: () -> Unit = {},
    onErrorListener: (String) -> Unit = { _ -> }
) {
    val config = ImageLoader.DialogScope()
    val context: Context = imageView.getContext()
    val builder = ImageRequest.CacheConfigBuilder(context)
    builder.data = url
    builder.target = ImageViewTarget(imageView)
    // Placeholder, error and fallback drawables start cleared; the block may set a placeholder and
    // an error drawable.
    builder.placeholder = null
    builder.error = null
    builder.fallback = null
    builder.listener =
        ImageLoadListener(circleCrop, imageView, onStartListener, onErrorListener, circleCrop, imageView, onSuccessListener)
    // Runs the caller's options on the scope. The resource IDs it sets for placeholder and error
    // are turned into drawables against the view's context just below.
    config.block()
    val config1: ImageLoader.DialogScope = config
    builder.placeholder = config1.placeholder?.let { ContextCompat.getDrawable(context, it) }
    builder.error = config1.error?.let { ContextCompat.getDrawable(context, it) }
    val rect = config1.radii
    val width = config1.width
    val height = config1.height
    val transformations: MutableList<RoundedCornersTransformation> = ArrayList<RoundedCornersTransformation>()
    // Null radii leave the list empty; otherwise one RoundedCornersTransformation is built from
    // the left, top, right and bottom values.
    if (rect != null) {
        transformations.add(
            RoundedCornersTransformation(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom
            )
        )
    }
    builder.transformations = LogUtil2.copyList(transformations)
    // An explicit width or height is set and clears the matching dimen field; a null value leaves
    // both fields as they were.
    if (width != null) {
        builder.width = width
        builder.widthDimen = null
    }
    if (height != null) {
        builder.height = height
        builder.heightDimen = null
    }
    imageView.getContext().let { PushUtils.getInstance(it).enqueue(builder.build()) }
}
