/*
 * Adapts a Context into a () -> Boolean that reports McCardLogger.hasDisplayCutout for it.
 */
package unnamed

import android.content.Context

class ContextSupplierLambda(private val context: Context) : () -> Boolean {
    override fun invoke(): Boolean {
        return McCardLogger.hasDisplayCutout(context)
    }
}
