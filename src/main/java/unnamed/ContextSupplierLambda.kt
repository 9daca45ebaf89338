package unnamed

import android.content.Context

/**
 * Defers the cutout check until invoked, and every invocation runs it again.
 */
class ContextSupplierLambda(private val context: Context) : () -> Any? {
    override fun invoke(): Any? {
        return CacheLogger.hasDisplayCutout(context)
    }
}
