/*
 * Builds the decode Options for a request from its CacheConfig and target Size, and builds the
 * ErrorResult when a request fails. createOptions falls back to ARGB_8888 in three cases: the
 * transformations need a config that is not supported, a hardware config is not allowed, or the
 * hardwareConfigPolicy flag is off. It also disables caching when the loader config turns it off
 * and forces FIT scaling for undefined sizes.
 */
package unnamed

import android.graphics.Bitmap
import coil.request.Options

internal class ImageRequestHelper(
    private val loader: ImageLoader,
    private val loaderConfig: ImageLoaderConfig,
) {

    val hardwareConfigPolicy = DefaultFlag()

    /** Create the start options for a request. */
    fun createOptions(x: CacheConfig, uz: Size): Options {
        // Determine the bitmap config to use.
        var config = x.config
        // A request for HARDWARE whose ViewTarget view is attached but not hardware-accelerated
        // fails isConfigAllowed, so it ends up with ARGB_8888.
        if ((x.transformations.isNotEmpty() && x.config !in BitmapConfigs.supportedConfigs) ||
            !isConfigAllowed(x, config) ||
            !hardwareConfigPolicy.enabled
        ) {
            config = Bitmap.Config.ARGB_8888
        }

        // Use the request's cache policy only if the loader config allows it.
        val cachePolicy = if (loaderConfig.cacheEnabled) {
            x.cachePolicy
        } else {
            CachePolicy.DISABLED
        }

        // Determine the `allowRgb565` value.
        val allowRgb565 = x.allowRgb565 && x.transformations.isEmpty() && config != Bitmap.Config.ALPHA_8

        // Determine the image scale.
        val scale = if (uz.width != Dimension.Undefined && uz.height != Dimension.Undefined) {
            // The request's own scale is kept only when both dimensions are known; if either is
            // Undefined, FIT is used.
            x.scale
        } else {
            ScaleType.FIT
        }

        // Create the request options.
        return Options(
            x.context,
            config,
            x.colorSpace,
            uz,
            scale,
            canReuseTarget(x),
            allowRgb565,
            x.allowConversionToBitmap,
            x.diskCacheKey,
            x.headers,
            x.tags,
            x.parameters,
            x.memoryCachePolicy,
            x.diskCachePolicy,
            cachePolicy
        )
    }

    companion object {

        /** Create the [ErrorResult]. */
        fun createErrorResult(x: CacheConfig, e: Throwable): ErrorResult {
            val errorDrawable = when (e) {
                is NullRequestException -> {
                    // A null-request failure prefers the null-request drawable and falls back to
                    // the generic error drawable when that resolves to null.
                    resolveDrawable(
                        x,
                        x.nullRequestDrawable,
                        x.nullRequestResId,
                        x.fallbacks.nullRequest
                    ) ?: resolveDrawable(
                        x,
                        x.errorDrawable,
                        x.errorResId,
                        x.fallbacks.error
                    )
                }
                else -> {
                    resolveDrawable(x, x.errorDrawable, x.errorResId, x.fallbacks.error)
                }
            }
            return ErrorResult(errorDrawable, x, e)
        }

        /** Return 'true' if [config] is not [Bitmap.Config.HARDWARE] or it is allowed. */
        fun isConfigAllowed(x: CacheConfig, config: Bitmap.Config): Boolean {
            if (config != Bitmap.Config.HARDWARE) return true
            if (!x.allowHardware) return false

            val t = x.target
            // Targets that are not views pass. A view target fails only when its view is attached
            // to a window without hardware acceleration, so a detached view passes.
            return t !is ViewTarget<*> ||
                    with(t.view) { !(isAttachedToWindow && !isHardwareAccelerated) }
        }
    }
}
