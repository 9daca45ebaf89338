// ContinuationImpl is internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.dorbebex.health.library.util.deeplink.PageJumpDirectBackObserver
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Does not begin a new call: each resume re-enters doDirectBack with this same object, which
 * carries the saved label and the value resumed with.
 */
class DirectBackContinuation(
    val directBackObserver: PageJumpDirectBackObserver,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var backObserver: PageJumpDirectBackObserver? = null
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks the label as a resume, so doDirectBack can reuse this
        // continuation and go on from its saved state.
        label = label or Int.MIN_VALUE
        return directBackObserver.doDirectBack(this@DirectBackContinuation)
    }
}
