/*
 * Adapts a Kotlin function to a java.util.function.Predicate by passing each test call straight to
 * it.
 */
package unnamed

import java.util.function.Predicate

class FunctionPredicate(private val function: (Any?) -> Boolean) : Predicate<Any?> {
    override fun test(o: Any?): Boolean {
        return function(o)
    }
}
