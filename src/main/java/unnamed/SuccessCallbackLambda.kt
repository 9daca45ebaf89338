/*
 * Invoking it passes 6 to the optional callback, or does nothing when the callback is null.
 */
package unnamed

class SuccessCallbackLambda(private val successCallback: ((Int) -> Unit)?) : () -> Unit {
    override fun invoke() {
        successCallback?.invoke(6)
    }
}
