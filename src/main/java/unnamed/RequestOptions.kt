/*
 * Groups per-request image loading settings (lifecycle, scaling, coroutine dispatchers,
 * transition, bitmap format and cache policies) into one value with field-by-field equality and
 * hashing. Two instances are equal only when all fifteen fields match, and equal instances produce
 * the same hash code.
 */
package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.Lifecycle
import coil.request.CachePolicy
import coil.size.Scale
import coil.transition.Transition
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Every field except sizeMode may be null, and equals and hashCode treat two nulls as matching.
 */
class RequestOptions(
    val lifecycle: Lifecycle?,
    val scale: Scale?,
    val precision: ScaleType?,
    val interceptorDispatcher: CoroutineDispatcher?,
    val fetcherDispatcher: CoroutineDispatcher?,
    val decoderDispatcher: CoroutineDispatcher?,
    val transformationDispatcher: CoroutineDispatcher?,
    val transitionFactory: Transition.Factory?,
    val sizeMode: Int,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestOptions) return false
        // Uses == on each field, so nullable fields match when both are null, and dispatchers and
        // factories compare through their own equals.
        return lifecycle == other.lifecycle &&
                scale == other.scale &&
                precision == other.precision &&
                interceptorDispatcher == other.interceptorDispatcher &&
                fetcherDispatcher == other.fetcherDispatcher &&
                decoderDispatcher == other.decoderDispatcher &&
                transformationDispatcher == other.transformationDispatcher &&
                transitionFactory == other.transitionFactory &&
                sizeMode == other.sizeMode &&
                bitmapConfig == other.bitmapConfig &&
                allowHardware == other.allowHardware &&
                allowRgb565 == other.allowRgb565 &&
                memoryCachePolicy == other.memoryCachePolicy &&
                diskCachePolicy == other.diskCachePolicy &&
                networkCachePolicy == other.networkCachePolicy
    }

    override fun hashCode(): Int {
        // Starts from the lifecycle's hash, or 0 when it is null, then folds in each later field
        // as 31 * result + fieldHash in declaration order, the same fields equals checks. For
        // example, if lifecycle hashes to 1 and every other field is null or zero, the result is
        // 31 to the 14th power wrapped to 32 bits.
        var result = lifecycle?.hashCode() ?: 0
        result = 31 * result + (scale?.hashCode() ?: 0)
        result = 31 * result + (precision?.hashCode() ?: 0)
        result = 31 * result + (interceptorDispatcher?.hashCode() ?: 0)
        result = 31 * result + (fetcherDispatcher?.hashCode() ?: 0)
        result = 31 * result + (decoderDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transformationDispatcher?.hashCode() ?: 0)
        result = 31 * result + (transitionFactory?.hashCode() ?: 0)
        // A zero sizeMode adds 0, like a null field; any other value goes through
        // IntHasher.hashCodeOf.
        result = 31 * result + if (sizeMode == 0) 0 else IntHasher.hashCodeOf(sizeMode)
        result = 31 * result + (bitmapConfig?.hashCode() ?: 0)
        result = 31 * result + (allowHardware?.hashCode() ?: 0)
        result = 31 * result + (allowRgb565?.hashCode() ?: 0)
        result = 31 * result + (memoryCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (diskCachePolicy?.hashCode() ?: 0)
        result = 31 * result + (networkCachePolicy?.hashCode() ?: 0)
        return result
    }
}
