/*
 * Handles badge results on devices without badge support by marking BadgeState unsupported and
 * logging the manufacturer; badgeCount is ignored.
 */
package unnamed

import android.content.Context
import android.os.Build

class UnsupportedDeskBadgeHandler : BadgeCountHandler {

    override fun onResult(context: Context, badgeCount: Int) {
        BadgeState.isSupported = false
        AppLogger.logInfo(
            "BadgeNumberManager", "Your device not support Desk Badge! MANUFACTURER=" + Build.MANUFACTURER
        )
    }
}
