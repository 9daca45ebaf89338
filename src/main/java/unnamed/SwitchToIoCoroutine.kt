/*
 * Applies state false, runs fetchApkUpgradeCoroutine on the IO dispatcher, then returns the result
 * of committing state true.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SwitchToIoCoroutine {

    suspend fun execute(): Any {
        SwitchController.applyState(false)
        // 切到 IO 调度器并执行核心逻辑
        withContext(Dispatchers.IO) { fetchApkUpgradeCoroutine() }
        return SwitchController.commitState(true)
    }

}
