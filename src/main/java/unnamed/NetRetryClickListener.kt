package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View

/** The no-network view's "set network" button: opens the system's network settings. */
class NetRetryClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            view.context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            AppLogger.logInfo("NetRetryClickListener", "no network settings page")
        }
    }
}
