/*
 * Suspends on the upgrade repository's APK check and stores its result in SwitchController.
 */
package unnamed

internal suspend fun fetchApkUpgradeCoroutine() {
    SwitchController.apkUpgradeEntity = SwitchController.upgradeRepository.value.checkApkUpgrade()
}
