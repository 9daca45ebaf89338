/*
 * When a bottom tip dialog reports success, this opens the system app-details settings screen for
 * this app. A failure result does nothing.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity

internal class AppDetailsSettingsAction(val activity: ComponentActivity) : CommonBottomTipDialog.ResultCallback {
    override fun onSuccess() {
        val context: Context = activity
        val applicationContext = context.applicationContext
        // 打开本应用的系统详情设置页
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.parse("package:" + applicationContext.packageName)
        try {
            // The launch goes through the application context, not an activity, so
            // FLAG_ACTIVITY_NEW_TASK is required. A missing settings screen or any other launch
            // error is only logged and never rethrown.
            applicationContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            AppLogger.logException("launchAppDetailsSettings", e)
        } catch (e: Exception) {
            AppLogger.logException("launchAppDetailsSettings", e)
        }
    }

    override fun onFail() {}
}
