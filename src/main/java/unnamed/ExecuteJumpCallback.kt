package unnamed

import com.dorbebex.research.contract.activitty.BaseActivity
import unnamed.DnsCacheHelper.Companion.safeFinishActivity

/**
 * Ends a splash jump: once the target page is reached the jumping page is finished when [finish]
 * asks for it; a route that can't be found falls back to the main or privacy page.
 */
class ExecuteJumpCallback(private val finish: Boolean, private val activity: BaseActivity) : RouteCallback {
    override fun onFound(postcard: RouterPostcard) {}

    override fun onLost(postcard: RouterPostcard) {
        AppLogger.logError("SplashJumpManager", "executeJump.onLost postcard=$postcard")
        SplashJumpManager.failJump(activity, "3")
        if (finish) safeFinishActivity(activity)
    }

    override fun onArrival(postcard: RouterPostcard) {
        if (finish) safeFinishActivity(activity)
    }

    override fun onInterrupt(postcard: RouterPostcard) {
        AppLogger.logError("SplashJumpManager", "executeJump.onInterrupt postcard=$postcard")
        if (finish) safeFinishActivity(activity)
    }
}

/** Clears the app-upgrade notification whose tap opened the app (extra clear_notification 1001). */
object UpgradeClearIntentCoroutine {
    fun clearIntent() {
        HnNotificationUtil.safeCancelNotification(AppUpgradeNotifyManager.upgradeAppNotificationId)
    }
}
