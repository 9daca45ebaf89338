/*
 * Suspend invocation only calls the callback's isShowing and discards its result.
 */
package unnamed

class CallbackSuspendLambda(private val callback: WindowTask) {

    suspend operator fun invoke() {
        callback.isShowing()
    }
}
