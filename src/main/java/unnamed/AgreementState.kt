package unnamed

/**
 * 检测自启动权限
 */
object AgreementState {

    fun checkAndUpdateAutoStart() {
        val regionVersion = 20211028L

        // The region version is written on every call, before the once-only check.
        SpUtils.getInstance().putLong(buildRegionVersionKey(), regionVersion)

        // Later calls stop here. The flag is set before the receivers are updated.
        if (AutoStartManager.initialized) {
            AppLogger.logWarn("CheckAutoStartLogic", "checkAndUpdateAutoStart alreadyChecked")
            return
        }
        AutoStartManager.initialized = true
        // A missing switch value counts as on, so both receivers default to enabled.
        val isStepSwitchOpen = SpUtils.getInstance().getBoolean("user_step_count_switch", true)
        AppLogger.logInfo("CheckAutoStartLogic", StringConcatUtils.appendBoolean("checkAndUpdateAutoStart isStepSwitchOpen=", isStepSwitchOpen))
        AutoStartManager.INSTANCE.updateComponentEnabled("com.hihonor.module.alive.receiver.BootBroadcastReceiver", isStepSwitchOpen)
        AutoStartManager.INSTANCE.updateComponentEnabled("com.hihonor.health.init.receiver.DaemonFastBootReceiver", isStepSwitchOpen)
    }

    /** Key in the default store of the time the privacy statement was agreed; -1 or none: not agreed. */
    fun agreementKey(): String = "sp_key_privacy_agreed_time"

    fun key(): String = agreementKey()

    /** Records the agreement now; the start and splash read it through [agreementKey]. */
    fun markAgreed() = SpUtils.getDefault().putLong(agreementKey(), System.currentTimeMillis())

    fun buildRegionVersionKey(): String {
        // The key is "sp_key_region_version_" plus the region name.
        return String.format("%s_%s", "sp_key_region_version", AppContextHolder.region.name)
    }
}

fun agreementKey(): String = AgreementState.agreementKey()
