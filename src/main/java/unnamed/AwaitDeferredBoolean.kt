/*
 * Wraps a Deferred<Boolean> so that invoking this object suspends until its result is ready.
 */
package unnamed

import kotlinx.coroutines.Deferred

class AwaitDeferredBoolean(
    private val deferred: Deferred<Boolean>
) {
    suspend operator fun invoke(): Boolean = deferred.await()
}
