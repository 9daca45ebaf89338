/*
 * Each call returns a new, empty, insertion-ordered LinkedHashMap, typed as Any.
 */
package unnamed

import java.util.LinkedHashMap

object LinkedMapFactory : () -> Any {
    override operator fun invoke(): Any {
        return LinkedHashMap<Any, Any>()
    }
}
