package unnamed

import android.util.Log

/** The device-identifier (mdid) loader's log. */
object MdidLogger {
    @JvmStatic
    fun log(message: String) {
        Log.i("mdid", message)
    }
}
