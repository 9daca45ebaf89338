package unnamed

import android.graphics.Bitmap
import android.os.Build

/**
 * Served library types that the bundled-library fragments of lib2's list name differently
 * (see the README's list of library fragments).
 */

/** Coil's request options (ImageLoaderOptions is Coil's DefaultRequestOptions). */
typealias TransitionFactory = coil.transition.Transition.Factory
typealias Precision = coil.size.Precision
typealias CachePolicy = coil.request.CachePolicy

/** Coil's default bitmap config: hardware bitmaps where the platform has them. */
@JvmField
val DEFAULT_BITMAP_CONFIG: Bitmap.Config =
    if (Build.VERSION.SDK_INT >= 26) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888
