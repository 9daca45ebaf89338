/*
 * Logs a successful moment share and reports code 2 to the optional success callback.
 */
package unnamed

class MomentShareSuccessCallback(
    private val successCallback: ((Int) -> Unit)?
) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo("ShareView", "share to moment success")
        successCallback?.invoke(2)
    }
}
