/*
 * Saves the user's agreement signatures on the IO dispatcher and reports success as code 1 or
 * failure as code 0 to the optional callback. It then publishes a map through PrivacySignManager
 * and notifies its sign status.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun privacySignCoroutine(agrTypes: List<Int>, signCallback: ((Int, String) -> Unit)?) {
    val result = withContext(Dispatchers.IO) {
        val task = UserSignSaveTask(agrTypes)
        task.run()
    }

    val stickyPrivacyLog = ConcurrentHashMap<Int, List<Int>>()
    AppLogger.logWithFallback("PrivacySignManager", "USER_SIGNED_PRIVACY: $result", null)

    // 回调
    if (result) {
        signCallback?.invoke(1, "签署成功")
    } else {
        signCallback?.invoke(0, "签署失败,reason >>> 请定位签署接口")
    }

    stickyPrivacyLog[1] = ArrayList()
    PrivacySignManager.signStatusMutable.emit(stickyPrivacyLog)
    PrivacySignManager.notifyPrivacySignStatus()

    // The flow-end log runs only when signing failed.
    if (!result) {
        BusinessLogger.logPrivacyFlowEnd()
    }
}
