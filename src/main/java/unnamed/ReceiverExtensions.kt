package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/** Registers [receiver]; from Android 14 as exported or not as [exported] says. Failures are only logged. */
fun Context.safeRegisterReceiver(receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(receiver, filter, if (exported) Context.RECEIVER_EXPORTED else Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, filter)
        }
    } catch (e: Exception) {
        AppLogger.logException("SafeReceiver", e)
    }
}

/** Unregisters [receiver]; one that was not registered is only logged. */
fun Context.safeUnregisterReceiver(receiver: BroadcastReceiver) {
    try {
        unregisterReceiver(receiver)
    } catch (e: Exception) {
        AppLogger.logException("SafeReceiver", e)
    }
}

/** Limits the intent to [packageName]; an empty name lifts the limit. */
fun Intent.setPackageSafely(packageName: String?) {
    setPackage(packageName?.takeIf { it.isNotEmpty() })
}
