package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener

/**
 * Logs each HTTP call that fails, with its URL, while network logging is on.
 */
class NetworkEventListener : EventListener() {
    override fun callFailed(call: Call, ioe: IOException) {
        AppLogger.logInfo("NetworkEventListener", "callFailed url=" + call.request().url + " " + ioe.message)
    }
}
