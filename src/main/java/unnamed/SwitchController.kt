package unnamed

import com.blankj.utilcode.util.AppUtils
import com.dorbebex.research.module.mine.submodule.upgrade.repository.network.response.ApkUpgradeEntity
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * App-upgrade state: the last answer of the upgrade check, the newer version it found (shown in
 * the tips dialog, downloaded by the upgrade screen), the version the user put off, and the flows
 * of the Mine red dot and the main pop-up.
 */
object SwitchController {
    val upgradeRepository = lazy { UpgradeRepository() }

    /** The last answer of /biz/openApi/system/app/upgrade (null when the request failed). */
    var apkUpgradeEntity: ApkUpgradeEntity? = null

    /** The newer version the last check found. */
    var upgradeEntity: ApkUpgradeEntity? = null
    val upgradeInfo: ApkUpgradeEntity? get() = upgradeEntity
    val pendingEntity: ApkUpgradeEntity? get() = upgradeEntity

    /** The version offered in the tips dialog until the user puts it off. */
    var ignoredUpgrade: ApkUpgradeEntity? = null

    /** Whether a newer version is known (the Mine tab and Settings red dot). */
    val upgradeFlow = MutableSharedFlow<Boolean>(replay = 1)
    val upgradeStateFlow get() = upgradeFlow
    val resetFlow get() = upgradeFlow

    /** Whether the main window queue shows the upgrade tips. */
    val upgradeTipsFlow = MutableSharedFlow<Boolean>(replay = 1)

    fun getInstance() = this

    /**
     * Whether the last answer names a version other than the installed one. Unless [manual] (a
     * check the user started) or the upgrade is forced, the version the user put off counts as none.
     */
    fun checkAutoUpgrade(manual: Boolean): Boolean {
        val entity = apkUpgradeEntity
        if (entity == null || entity.downloadUrl.isBlank() || entity.appVersion.isNullOrBlank() ||
            entity.appVersion == AppUtils.getAppVersionName()
        ) {
            return false
        }
        if (!manual && !entity.forceUpgrade &&
            entity.appVersion == SpUtils.getDefault().getString("key_upgrade_last_ignore_version", "")
        ) {
            AppLogger.logInfo("CheckUpgradeManager", "version ${entity.appVersion} was put off")
            return false
        }
        upgradeEntity = entity
        ignoredUpgrade = entity
        return true
    }

    /** Checks on the server now; true when a newer version is found. */
    suspend fun hasNewVersion(): Boolean {
        fetchApkUpgradeCoroutine()
        return commitState(true)
    }

    suspend fun handleUpgrade(show: Boolean) = upgradeTipsFlow.emit(show)

    fun updateSwitch(show: Boolean) = upgradeTipsFlow.tryEmit(show)

    fun applyState(hasUpgrade: Boolean) = upgradeFlow.tryEmit(hasUpgrade)

    fun commitState(manual: Boolean): Boolean = checkAutoUpgrade(manual).also { upgradeFlow.tryEmit(it) }

    suspend fun SwitchToIoCoroutine(): Boolean = unnamed.SwitchToIoCoroutine().execute() as Boolean

    suspend fun AutoCheckUpgradeCoroutine() = unnamed.AutoCheckUpgradeCoroutine()
}
