package unnamed

import android.content.Context

/**
 * Sets the number on the launcher icon. HwBadgeProvider, the maker's launcher call, stays out of the
 * build (it names its launcher through a hidden string), so every device takes the unsupported path.
 */
object BadgeManager {
    fun appContext(): Context = AppContextHolder.context

    fun setBadgeCount(context: Context, count: Int) {
        if (BadgeState.isSupported) UnsupportedDeskBadgeHandler().onResult(context, count)
    }
}
