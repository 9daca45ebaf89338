package unnamed

import android.os.Handler
import android.os.Looper

/**
 * The main-thread handler, made on first use; views post their changes through it from other threads.
 */
object LazyHolder {
    @JvmField
    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
}
