/*
 * Passes a scanned code's text to every registered listener, calling onStart and then onResult on
 * each in turn.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

object ScanQrCodeDispatcher {

    @JvmField
    val listeners = CopyOnWriteArrayList<ScanListener>()

    @JvmStatic
    fun dispatchScanResult(msgInfo: String) {
        val msgType = "scanQrCodeResult"
        for (listener in listeners) {
            listener.onStart()
            if (msgType == "scanQrCodeResult") {
                listener.onResult(msgInfo)
            }
        }
    }
}
