/*
 * Starts two coroutines in the receiver scope. One forwards every upgrade event to the controller
 * until the scope is cancelled. The other replays the latest non-idle event on a rebuild, or runs
 * the callback otherwise.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 开启监听升级状态
 */
fun CoroutineScope.launchStatusObservers(
    controller: AppUpgradeDialogController,
    isRebuild: Boolean,
    callback: () -> Unit
){
    // 监听升级状态流
    launch {
        AppUpgradeManager.eventFlow.collect { status ->
            controller.onStatusChanged(status)
        }
    }

    // 重建时重新处理最新一条状态，否则执行回调
    launch {
        AppLogger.logInfo("AppUpgradeDialogLogic","isRebuild=$isRebuild")
        if (isRebuild) {
            val curStatus = AppUpgradeManager.latestEvent
            AppLogger.logInfo("AppUpgradeDialogLogic","curStatus=${curStatus}")
            // On a rebuild, a null or Idle latest event is ignored, and the callback is not run on
            // that path.
            if(curStatus != null && curStatus !is UpgradeEvent.Idle){
                controller.onStatusChanged(curStatus )
            }
        } else {
            callback.invoke()
        }

    }
}
