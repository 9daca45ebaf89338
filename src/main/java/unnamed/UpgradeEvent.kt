package unnamed

/** One state of the app-upgrade download, as AppUpgradeManager emits it and the upgrade screen shows it. */
sealed class UpgradeEvent {
    object Idle : UpgradeEvent()
    object Start : UpgradeEvent()
    data class Progress(val percent: Int) : UpgradeEvent()
    object Confirm : UpgradeEvent()
    object NoSpace : UpgradeEvent()
    object Install : UpgradeEvent()
    object Error : UpgradeEvent()
}
