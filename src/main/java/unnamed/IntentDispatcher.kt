/*
 * Runs one plugin download and install at a time and, when it succeeds, opens the container
 * activity route with the saved jump parameters. dispatch stores the plugin and the jump.
 * startDownload then checks for a metered network and for free space on the IO dispatcher, and
 * hands an InstallControl to RnPluginManager.installPlugin. The install callbacks report through
 * downloadEvents and downloadState. A non-null control means a download is running, and
 * cancelDownload flags it so that a late completion is ignored.
 */
package unnamed

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

typealias PluginProxy = IntentDispatcher
typealias PluginDownloadManager = IntentDispatcher

/** The plugin download: the plugin and jump it is for, its state, and the events the install UI collects. */
object IntentDispatcher {
    /** Buffered so that emitting from the download's callbacks keeps their order and does not wait for the UI. */
    val downloadEvents = MutableSharedFlow<DownloadState>(extraBufferCapacity = 64)

    /** The last state, for a page that starts collecting while a download runs. */
    @Volatile
    var downloadState: DownloadState? = null

    /**
     * Its localPluginName and size drive startDownload; it is cleared after navigation or by
     * dispatchCancel.
     */
    @Volatile
    var pluginInfo: PluginInfo? = null

    /**
     * Used to find the handler and supplies the extras and flags for the final navigation.
     */
    @Volatile
    var jumpParams: JumpParams? = null

    /**
     * Compared by identity in onComplete, so that the completion of an older install cannot clear
     * the control of a newer one.
     */
    @Volatile
    private var control: RnPluginManager.InstallControl? = null

    fun isDownloading(): Boolean = control != null

    /** Downloads and installs the plugin for the jump; over a metered network only when [shouldCommit]. */
    fun dispatch(requestInfo: PluginInfo?, params: JumpParams, shouldCommit: Boolean) {
        // A second dispatch during a download is ignored and keeps the running download's plugin
        // and jump.
        if (isDownloading()) return
        pluginInfo = requestInfo
        jumpParams = params
        startDownload(shouldCommit)
    }

    fun startDownload(allowMetered: Boolean) {
        // With no plugin name nothing starts, which also makes dispatchRetry a no-op after
        // dispatchCancel.
        val name = pluginInfo?.localPluginName ?: return
        if (isDownloading()) return
        val context = AppContextHolder.getContext()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val install = RnPluginManager.InstallControl()
        // The control is set before the coroutine launches, so a repeated call returns at the
        // check above.
        control = install
        CoroutineScope(Dispatchers.IO).launch {
            when {
                // Example: allowMetered false on a metered network clears the control and reports
                // TrafficUsageEvent; the UI can then call dispatchRetry(true).
                !allowMetered && connectivity?.isActiveNetworkMetered == true -> {
                    control = null
                    report(DownloadState.TrafficUsageEvent())
                }
                (pluginInfo?.size ?: 0L) > context.filesDir.usableSpace -> {
                    control = null
                    report(DownloadState.StorageInsufficientEvent())
                }
                else -> {
                    report(DownloadState.ShowProgressEvent(true))
                    RnPluginManager.installPlugin(name, object : RnPluginManager.InstallCallback {
                        override fun onStart() {}

                        // inOrder runs each callback's work on the callback's own thread, in
                        // arrival order.
                        override fun onProgress(progress: Int) = inOrder {
                            emitProgress(progress)
                            PluginNotificationManager.updateNotification(3, progress)
                        }

                        // Errors take the same completion path, carrying their code.
                        override fun onError(code: Int) = onComplete(code)

                        override fun onComplete(code: Int) = inOrder {
                            if (control === install) control = null
                            // A cancelled install emits nothing further and does not navigate.
                            if (!install.cancelled) showPluginAction(code)
                        }
                    }, install)
                }
            }
        }
    }

    private suspend fun report(state: DownloadState) {
        // The state is stored before the emit, so a collector reacting to the event sees the same
        // value in downloadState.
        downloadState = state
        downloadEvents.emit(state)
    }

    /** Runs at once on the caller's thread: the buffered flow does not suspend it. */
    private fun inOrder(block: suspend CoroutineScope.() -> Unit) {
        CoroutineScope(Dispatchers.Unconfined).launch(start = CoroutineStart.UNDISPATCHED, block = block)
    }

    /**
     * pluginInfo and jumpParams are kept, so dispatchRetry can restart the same download.
     */
    fun cancelDownload() {
        control?.let {
            it.cancelled = true
            it.downloadTask?.cancelTask(true)
        }
        control = null
        // Cleared so that a page opened later does not restore a stale state.
        downloadState = null
    }

    fun dispatchCancel() {
        cancelDownload()
        pluginInfo = null
        jumpParams = null
    }

    fun dispatchRetry(allowMetered: Boolean) = startDownload(allowMetered)


    /**
     * Emits 100 first. Code 0 goes on to navigation, 1 or 2 clear the state, and any other code
     * returns with the state left as it is.
     */
    suspend fun showPluginAction(result: Int) {
        downloadEvents.emit(DownloadState.DownloadStateSubtype(100))
        val path = when (result) {
            0 -> {
                pluginInfo?.localPluginName?.let { RnPluginManager.getPluginPath(it) }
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
        val pendingJump = jumpParams
        val handler = pendingJump?.let { ProviderRegistry.findHandler(it) }
        // A missing path or no registered handler clears the state, as a failure does.
        if (path.isNullOrEmpty() || handler == null) {
            AppLogger.logError("RnPluginDownloadManager", "plugin path is null")
            downloadState = DownloadState.ClearEvent()
            downloadEvents.emit(DownloadState.ClearEvent())
            NotificationController.updateNotification(2, -1)
            return
        }
        // The handler gets the path before FinishEvent is emitted.
        handler.setPluginPath(path)
        downloadEvents.emit(DownloadState.FinishEvent())

        AppLogger.logInfo("PluginNotificationManager", "clearNotification")
        HnNotificationUtil.safeCancelNotification(700579554)
        NotificationController.updateNotification(1, -1)

        AppLogger.logInfo("PluginNotificationManager", "clearNotification")
        with(NotificationController) {
            isShowing = false
            // The receiver is set to null after it is unregistered, so a later completion does not
            // unregister it again.
            receiver?.let {
                AppLogger.logInfo("PluginNotificationManager", "unregisterNotificationReceiver")
                DnsCacheHelper.safeUnregisterReceiver(AppContextHolder.getAppContext(), it)
                receiver = null
            }
        }

        // A non-null handler means pendingJump was set when the handler was looked up.
        val jumpParamsValue = pendingJump!!
        val navigation = Router.getInstance().build("/rn_container_module/rn_container_activity")
        // Copies the jump's extras and adds key_rn_plugin_has_check = true.
        val extras = Bundle(jumpParamsValue.extras).apply {
            putBoolean("key_rn_plugin_has_check", true)
        }
        navigation.extras = extras
        navigation.flags = jumpParamsValue.flags
        navigation.navigate(
            AppContextHolder.currentActivity?.get() as Activity?,
            NavigationCallback(null)
        )
        // Cleared after navigation, so the next dispatch starts with no leftover target or state.
        pluginInfo = null
        jumpParams = null
        downloadState = null
    }

    suspend fun emitProgress(progress: Int) {
        // Unlike report, this emits before it stores the state.
        downloadEvents.emit(DownloadState.DownloadStateSubtype(progress))
        downloadState = DownloadState.DownloadStateSubtype(progress)
    }
}
