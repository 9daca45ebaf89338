/*
 * Runs an automatic upgrade check. When the stored version code differs from the installed one, it
 * first records the new code and, unless a download is active, deletes leftover
 * "honorResearch*.apk" files from the upgrade folder. It then fetches upgrade info on the IO
 * dispatcher and, if checkAutoUpgrade reports an upgrade, emits true on upgradeFlow and starts
 * handling it.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AutoCheckUpgradeCoroutine() {
    AppLogger.logWarn("CheckUpgradeManager", "autoCheckUpgrade")
    // After the installed version changes, remove leftover upgrade packages.
    if (PreferenceStore.getInstance().getLong("key_last_app_version_code", -1L) !=
        AppInfo.getVersionCode(AppContextHolder.getContext())
    ) {
        // The new version code is saved before cleanup, so cleanup is tried once per version
        // change. With the default of -1, the first run after install always counts as a change.
        PreferenceStore.putLong(
            PreferenceStore.getInstance(),
            "key_last_app_version_code",
            AppInfo.getVersionCode(AppContextHolder.getContext())
        )
        // If a download is active, the folder is left as it is. Because the version was already
        // saved, this cleanup is not tried again until the version changes once more.
        if (!AppUpgradeManager.isDownloading()) {
            val file = File(AppUpgradeManager.apkDirPath)
            if (file.exists() && file.isDirectory) {
                // listFiles returns null when the directory cannot be read, so that case is
                // skipped.
                val files = file.listFiles()
                if (files != null) {
                    for (apkFile in files) {
                        if (apkFile.isFile) {
                            if (apkFile.name.endsWith(".apk")) {
                                if (apkFile.name.startsWith("honorResearch")) {
                                    AppLogger.logWarn("AppUpgradeManager", "removeApkFile " + apkFile.canonicalPath)
                                    apkFile.delete()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    val switchController = SwitchController
    // Suspends until the fetch on the IO dispatcher finishes, so the check below runs only after
    // it.
    withContext(Dispatchers.IO) { fetchApkUpgradeCoroutine() }
    val hasUpgrade = switchController.checkAutoUpgrade(false)
    if (hasUpgrade) {
        SwitchController.upgradeFlow.emit(true)
        SwitchController.handleUpgrade(true)
    }
}
