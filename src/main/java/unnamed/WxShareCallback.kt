/*
 * Logs a successful share and passes 1 to the optional success callback.
 */
package unnamed

class WxShareCallback(private val successCallback: ((Int) -> Unit)?) : () -> Unit {
    override fun invoke() {
        AppLogger.logInfo("ShareView", "share to wx success")
        successCallback?.invoke(1)
    }
}
