/*
 * Takes a loaded result and reuses its bitmap directly when the drawable already holds one in a
 * supported config; otherwise it converts the drawable using the requested config, size, scale and
 * hardware setting. The two listener calls bracket the transformation loop. Transformations run in
 * list order, each receiving the previous output and the target size.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

// Converts the result drawable to a bitmap, applies each transformation and wraps the output.
class BitmapTransformCoroutine(
  private val loader: BitmapLoader,
  private val result: BitmapLoader.LoadResult,
  private val options: ConverterProcess,
  private val transformations: List<BaseSpringAnimation>,
  private val eventListener: EventListener,
  private val request: CacheConfig,
) {
  suspend fun execute(scope: CoroutineScope): BitmapLoader.LoadResult {
    var bitmap1: Bitmap
    var drawable = result.drawable
    // A bitmap whose config is null is treated as ARGB_8888 when checking support.
    if (drawable is BitmapDrawable &&
      (drawable.bitmap.config ?: Bitmap.Config.ARGB_8888) in BitmapConfigs.supportedConfigs
    ) {
      bitmap1 = drawable.bitmap
    } else {
      bitmap1 =
        AppHelper.drawableToBitmap(
          result.drawable,
          options.config,
          options.size,
          options.scale,
          options.allowHardware,
        )
    }
    eventListener.h()
    for (i in transformations.indices) {
      val element = transformations[i]
      bitmap1 = element.transform(bitmap1, options.size)
      // Checked after every transformation, so a cancelled scope throws here instead of running
      // the remaining ones.
      scope.ensureActive()
    }
    eventListener.k()
    drawable = BitmapDrawable(request.context.resources, bitmap1)
    // The sampled flag and both cache keys are carried over unchanged from the input result.
    return BitmapLoader.LoadResult(drawable, result.isSampled, result.memoryCacheKey, result.diskCacheKey)
  }
}
