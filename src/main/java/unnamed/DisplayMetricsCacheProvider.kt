/*
 * Cache provider that ignores the passed config and returns a square coil Size whose sides come
 * from the larger screen dimension; equality and hashing depend only on the Context.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics
import coil.size.Size

internal class DisplayMetricsCacheProvider(private val context: Context) : CacheProvider {
  override fun createCache(kachedConfig: DkResumeContinuation): Any {
    val displayMetrics: DisplayMetrics = context.getResources().getDisplayMetrics();
    // On a 1080×2400 screen this gives 2400, the same in portrait and landscape.
    val dimension =
      Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels)
    val size = DisplayDimension.Builder(dimension)
    return Size(size, size)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other is DisplayMetricsCacheProvider) {
      return this.context == other.context
    }

    return false
  }

  override fun hashCode(): Int {
    return context.hashCode()
  }
}
