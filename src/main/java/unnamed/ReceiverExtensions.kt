package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** DnsCacheHelper.safeRegisterReceiver in the extension form its callers use. */
fun Context.safeRegisterReceiver(receiver: BroadcastReceiver, filter: IntentFilter, exported: Boolean) =
    DnsCacheHelper.safeRegisterReceiver(this, receiver, filter, exported)

/** Limits the intent to [packageName]; an empty name lifts the limit. */
fun Intent.setPackageSafely(packageName: String?) {
    setPackage(packageName?.takeIf { it.isNotEmpty() })
}
