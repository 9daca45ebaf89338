package unnamed

import android.content.Context

/** Where message statistics of the OPPO push channel are sent: the system push service's package and action. */
object PushConfig {
    @JvmStatic
    fun servicePackage(context: Context): String = "com.heytap.mcs"

    @JvmStatic
    fun serviceAction(context: Context): String = "com.heytap.mcs.action.RECEIVE_MCS_MESSAGE"
}
