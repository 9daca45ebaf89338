/*
 * Holds registered plugin handles and returns the first one, in list order, whose
 * parseLaunchOptions accepts the jump params, or null.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

object ProviderRegistry {
    @JvmField
    val handlers: CopyOnWriteArrayList<PluginHandle> = CopyOnWriteArrayList()

    @JvmStatic
    fun findHandler(params: JumpParams): PluginHandle? {
        // Iteration walks a snapshot of the list, so handles added meanwhile are not seen and
        // cause no error.
        for (handler in handlers) {
            if (handler.parseLaunchOptions(params)) {
                return handler
            }
        }
        return null
    }
}
