/*
 * Groups a logger, a scope and an optional parameters holder.
 */
package unnamed

class ScopedLogger(
    val logger: AbstractLogger,
    val scope: Scope,
    val observer: ParametersHolder?
)
