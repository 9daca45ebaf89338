/*
 * Continuation frame for MineRepository.stopAppService. It saves the resume result and re-enters
 * that method with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResumeContinuation3(
    private val owner: MineRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedInt: Int = 0
    var savedRef: Any? = null
    var label: Int = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit in label marks this as a resumed call, not a fresh one.
        this.label = this.label or Int.MIN_VALUE
        return MineRepository.stopAppService(this.owner, this)
    }
}
