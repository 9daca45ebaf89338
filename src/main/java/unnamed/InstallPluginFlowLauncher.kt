/*
 * Connects a UI helper to plugin-install events by launching six children inside one
 * coroutineScope, so launchFlows suspends until every child completes or one fails. Five children
 * collect flows: errors end the jump through onFinishCallback, ready requests close dialogs and
 * pass the request on, update-required events show the low-version dialog, jump requests show the
 * download prompt, and download events go to handleDownloadState. The sixth runs once and replays
 * state that logic and IntentDispatcher already hold.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class InstallPluginFlowLauncher {
    suspend fun launchFlows(
        logic: RnPluginLogic,
        helper: RnInstallPluginUiHelper,
        listenerSetComplete: (() -> Unit)?
    ) = coroutineScope {
        // ① errors
        launch {
            logic.errors.collect {
                AppLogger.logInfo("RnInstallPluginUIHelper", "stopJump")
                helper.onFinishCallback?.invoke()
            }
        }
        // ② readyRequests
        launch {
            logic.readyRequests.collect { request ->
                helper.dismissAllDialogs()
                AppLogger.logInfo("RnInstallPluginUIHelper", "jump2Plugin")
                helper.onArgsConfirmed?.invoke(request)
            }
        }
        // ③ updateRequired
        launch {
            logic.updateRequired.collect {
                AppLogger.logInfo("RnInstallPluginUIHelper", "showLowAppApi")
                RnInstallPluginUiHelper.showVersionLowDialog(helper, logic)
            }
        }
        // ④ jumpRequests
        launch {
            logic.jumpRequests.collect { request ->
                AppLogger.logInfo("RnInstallPluginUIHelper", "showDownloadPluginTips")
                helper.showDownloadPrompt(logic, request)
            }
        }
        // ⑤ download state
        launch {
            IntentDispatcher.downloadEvents.collect { state ->
                AppLogger.logInfo("RnInstallPluginUIHelper", "downloadState=$state")
                RnInstallPluginUiHelper.handleDownloadState(helper, state, logic)
            }
        }
        // ⑥ listener set complete
        launch {
            AppLogger.logInfo("RnInstallPluginUIHelper", "listener set complete")
            val pendingReq = logic.pendingRequest
            // With no pending request and no update needed there is nothing to replay, so only the
            // completion callback runs.
            if (pendingReq == null && !logic.needsUpdate) {
                listenerSetComplete?.invoke()
            } else {
                // When the plugin is ready, only a pending request is prompted again; the retry
                // dialog and the download-state replay below are skipped.
                if (logic.pluginReady) {
                    if (pendingReq != null) {
                        helper.showDownloadPrompt(logic, pendingReq)
                    }
                    return@launch
                }
                if (logic.retryPending) {
                    RnInstallPluginUiHelper.showVersionLowDialog(helper, logic)
                }
                val cur = IntentDispatcher.downloadState
                AppLogger.logInfo("RnInstallPluginUIHelper", "curState=$cur")
                // Replays the current download state through the same handler as live events,
                // except when it is null or a DownloadStateSubtype.
                if (cur !is DownloadState.DownloadStateSubtype) {
                    cur?.let { RnInstallPluginUiHelper.handleDownloadState(helper, it, logic) }
                }
            }
        }
    }
}
