package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

object ContextUtils {
    fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver?, filter: IntentFilter, exported: Boolean) {
        receiver?.let { DnsCacheHelper.safeRegisterReceiver(context, it, filter, exported) }
    }
}
