package unnamed

import android.content.Context
import android.util.Log

/** The process-wide log client that HealthLogger creates once; writes records at or above logConfig. */
class HealthLogClient(val context: Context) {
    companion object {
        @JvmStatic
        var instance: HealthLogClient? = null

        @JvmStatic
        var logConfig: Int = Log.INFO

        @JvmStatic
        fun log(level: Int, tag: String, msg: String) {
            if (level >= logConfig) {
                Log.println(level, tag, msg)
            }
        }
    }
}
