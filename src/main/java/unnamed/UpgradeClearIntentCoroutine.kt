/*
 * A suspending block that logs the clear request, stops the upgrade foreground service, then
 * cancels the upgrade notification by its fixed id.
 */
package unnamed

import com.dorbebex.research.module.mine.submodule.upgrade.service.AppUpgradeService
import kotlinx.coroutines.CoroutineScope

val upgradeClearIntentCoroutine: suspend CoroutineScope.() -> Unit = {
    AppLogger.logInfo("AppUpgradeNotifyManager", "dealClearIntent")
    AppUpgradeService.stopForegroundService()
    // cancel the upgrade notification
    NotificationUtil.safeCancelNotification(-1575423304)
}
