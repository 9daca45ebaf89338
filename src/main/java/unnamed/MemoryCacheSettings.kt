package unnamed

import android.content.Context

/** Settings the image loader's memory cache is sized from. */
class MemoryCacheSettings(val context: Context)
