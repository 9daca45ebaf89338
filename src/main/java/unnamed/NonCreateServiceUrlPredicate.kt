/*
 * Keeps every ChainHandler except CreateServiceUrlHandler instances and their subclasses.
 */
package unnamed

import java.util.function.Predicate

class NonCreateServiceUrlPredicate : Predicate<ChainHandler> {
    override fun test(handler: ChainHandler): Boolean {
        return handler !is CreateServiceUrlHandler
    }
}
