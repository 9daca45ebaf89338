package unnamed

import android.app.Activity
import android.os.Bundle

object IntentDispatcher {

    /**
     * Every result first emits progress 100. Result 0 resolves the plugin path, 1 or 2 resets the
     * state and notification, and any other value returns with no further change.
     */
    suspend fun showPluginAction(result: Int) {
        downloadEvents.emit(DownloadState.DownloadStateSubtype(100))
        val path = when (result) {
            0 -> {
                // Null when pluginInfo or its plugin name is null, which leads to the reset branch
                // below.
                pluginInfo?.pluginName?.let { RnPluginManager.getPluginPath(it) }
            }

            1, 2 -> {
                "".also {
                    downloadState = DownloadState.ClearEvent()
                    downloadEvents.emit(DownloadState.ClearEvent())
                }
                NotificationController.updateNotification(2, -1)
                return
            }

            else -> return
        }
        val handler = jumpParams?.let { ProviderRegistry.findHandler(it) }
        // The reset branch leaves pluginInfo and jumpParams as they are. Only downloadState and
        // the notification are reset.
        if (path.isNullOrEmpty() || handler == null) {
            AppLogger.logError("RnPluginDownloadManager", "plugin path is null")
            downloadState = DownloadState.ClearEvent()
            downloadEvents.emit(DownloadState.ClearEvent())
            NotificationController.updateNotification(2, -1)
            return
        }
        handler.setPluginPath(path)
        downloadEvents.emit(DownloadState.FinishEvent())

        AppLogger.logInfo("PluginNotificationManager", "clearNotification")
        HnNotificationUtil.safeCancelNotification(700579554)
        NotificationController.updateNotification(1, -1)

        AppLogger.logInfo("PluginNotificationManager", "clearNotification")
        with(NotificationController) {
            active = false
            receiver?.let {
                AppLogger.logInfo("PluginNotificationManager", "unregisterNotificationReceiver")
                DnsCacheHelper.safeUnregisterReceiver(AppContextHolder.getAppContext(), it)
                receiver = null
            }
        }

        // A non-null handler means jumpParams was set when the handler was looked up.
        val jumpParamsValue = jumpParams!!
        val navigation = Router.getInstance().build("/rn_container_module/rn_container_activity")
        // Copies the stored extras so the key_rn_plugin_has_check flag is added without changing
        // jumpParams.
        val extras = Bundle(jumpParamsValue.extras).apply {
            putBoolean("key_rn_plugin_has_check", true)
        }
        navigation.extras = extras
        navigation.fallback = jumpParamsValue.fallback
        navigation.navigate(
            AppContextHolder.currentActivityRef?.get() as Activity?,
            PluginNavigationCallback(null)
        )
        // The pending fields are cleared only after navigation has started.
        pluginInfo = null
        jumpParams = null
        downloadState = null
    }

    suspend fun emitProgress(progress: Int) {
        // Collectors receive the event before downloadState holds the same progress.
        downloadEvents.emit(DownloadState.DownloadStateSubtype(progress))
        downloadState = DownloadState.DownloadStateSubtype(progress)
    }
}
