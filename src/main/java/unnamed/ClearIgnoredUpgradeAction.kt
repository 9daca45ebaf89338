/*
 * Stores the pending ignored upgrade's version and its time since boot, and clears it. It then
 * emits false on the upgrade flow, even when nothing was pending.
 */
package unnamed

import android.os.SystemClock

suspend fun clearIgnoredUpgradeAction() {
    SwitchController.ignoredUpgrade?.let { entity ->
        val preferences = SpUtils.getDefault()
        preferences.putString("key_upgrade_last_ignore_version", entity.appVersion)
        preferences.putLong("key_upgrade_last_ignore_time", SystemClock.elapsedRealtime())
        SwitchController.ignoredUpgrade = null
    }
    SwitchController.upgradeFlow.emit(false)
}
