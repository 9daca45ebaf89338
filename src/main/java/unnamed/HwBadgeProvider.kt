/*
 * Sets the launcher icon badge count through a content provider call. The Bundle carries the
 * package name, a fixed splash activity class and the count. Any failure clears the shared
 * BadgeSupport.enabled flag, so every later call returns at the first check.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import kotlin.text.A

class HwBadgeProvider : BadgeCountHandler {
    override fun onResult(context: Context, badgeCount: Int) {
        if (!BadgeSupport.enabled) {
            return
        }
        try {
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString(
                "class", "com.dorbebex.research.startup.activity.ResearchSplashActivity"
            )
            bundle.putInt("badgenumber", badgeCount)
            val returnString = "content://com." +
                    A().toString() + ".android.launcher.settings/badge/"
            val contentUri = Uri.parse(returnString)
            context.contentResolver.call(contentUri, "change_badge", null, bundle)
        } catch (e: Exception) {
            LogUtils.info(
                "BadgeNumberManager",
                "Not Support desk icon badge! Exception: " + e.message + ".(ImplHw)"
            )
            // The flag stays false for this and any other handler that checks it, until something
            // sets it again.
            BadgeSupport.enabled = false
        }
    }
}
