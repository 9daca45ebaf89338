/*
 * Holds default settings for image requests built on Coil: the dispatcher for each stage, the
 * transition, precision, bitmap format, fallback drawables and the three cache policies. All
 * properties are read-only. equals and hashCode are written by hand over every field, so two
 * instances with the same settings compare equal and hash alike.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import coil.request.CachePolicy
import coil.size.Precision
import coil.transition.Transition
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The four dispatchers are internal and visible only within this module. The main one defaults to
 * Dispatchers.Main.immediate and the other three to Dispatchers.IO.
 */
class ImageLoaderOptions(
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
    internal val fetchDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val decodeDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val transformDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val transitionFactory: Transition.Factory = Transition.Factory.NONE,
    val precision: Precision = Precision.AUTOMATIC,
    val bitmapConfig: Bitmap.Config = DEFAULT_BITMAP_CONFIG,
    val allowHardware: Boolean = true,
    val allowRgb565: Boolean = false,
    val placeholderDrawable: Drawable? = null,
    val errorDrawable: Drawable? = null,
    val fallbackDrawable: Drawable? = null,
    val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val diskCachePolicy: CachePolicy = CachePolicy.ENABLED,
    val networkCachePolicy: CachePolicy = CachePolicy.ENABLED
) {

    /**
     * Compares all fifteen properties. A property added to the constructor must also be added here
     * and in hashCode; otherwise options that differ only in that property would compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ImageLoaderOptions &&
            mainDispatcher == other.mainDispatcher &&
            fetchDispatcher == other.fetchDispatcher &&
            decodeDispatcher == other.decodeDispatcher &&
            transformDispatcher == other.transformDispatcher &&
            transitionFactory == other.transitionFactory &&
            precision == other.precision &&
            bitmapConfig == other.bitmapConfig &&
            allowHardware == other.allowHardware &&
            allowRgb565 == other.allowRgb565 &&
            placeholderDrawable == other.placeholderDrawable &&
            errorDrawable == other.errorDrawable &&
            fallbackDrawable == other.fallbackDrawable &&
            memoryCachePolicy == other.memoryCachePolicy &&
            diskCachePolicy == other.diskCachePolicy &&
            networkCachePolicy == other.networkCachePolicy
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, in the same order as equals;
        // a null drawable adds 0.
        var result = mainDispatcher.hashCode()
        result = 31 * result + fetchDispatcher.hashCode()
        result = 31 * result + decodeDispatcher.hashCode()
        result = 31 * result + transformDispatcher.hashCode()
        result = 31 * result + transitionFactory.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + bitmapConfig.hashCode()
        result = 31 * result + allowHardware.hashCode()
        result = 31 * result + allowRgb565.hashCode()
        result = 31 * result + (placeholderDrawable?.hashCode() ?: 0)
        result = 31 * result + (errorDrawable?.hashCode() ?: 0)
        result = 31 * result + (fallbackDrawable?.hashCode() ?: 0)
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }
}
