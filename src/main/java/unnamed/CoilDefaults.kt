package unnamed

import android.graphics.Bitmap
import android.os.Build

/**
 * Coil's default bitmap config (internal to Coil), which ImageLoaderOptions, Coil's
 * DefaultRequestOptions, starts from: hardware bitmaps where the platform has them.
 */
@JvmField
val DEFAULT_BITMAP_CONFIG: Bitmap.Config =
    if (Build.VERSION.SDK_INT >= 26) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888
