package unnamed

/** What the plugin download (IntentDispatcher) reports to the install UI (RnInstallPluginUiHelper). */
sealed class DownloadState {
    /** Download progress, 0 to 100. */
    class DownloadStateSubtype(val progress: Int) : DownloadState()

    class ShowProgressEvent(val showProgress: Boolean) : DownloadState()

    /** The network is metered: the user confirms the download first. */
    class TrafficUsageEvent : DownloadState()

    class StorageInsufficientEvent : DownloadState()

    /** The download or install failed. */
    class ClearEvent : DownloadState()

    class FinishEvent : DownloadState()

    class DismissEvent : DownloadState()

    override fun toString(): String = javaClass.simpleName
}
