/*
 * Decides whether the connect-band popup should be skipped, using login state and a per-user
 * timestamp read from the cache. It also exposes a Boolean event stream.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object CheckDeviceConnectManager {

    /**
     * A replay of 1 hands the latest value to each new collector, and events is the read-only view
     * of it.
     */
    @JvmField
    val _events = MutableSharedFlow<Boolean>(replay = 1)
    @JvmField
    val events: SharedFlow<Boolean> = _events.asSharedFlow()

    /**
     * 判断点击跳转连接手环提示弹框是否有效
     */
    @JvmStatic
    fun shouldSkipConnectPopup(): Boolean {

        val accountManager = HnAccountManager

        if (
            !accountManager.isLogin ||
            accountManager.getAccountModelUserId().isNullOrBlank()
        ) {
            AppLogger.logInfo(
                "CheckDeviceConnectManager",
                "not login or login error"
            )
            return true
        }

        // A missing key yields 0, so a user with no stored time always falls outside the window.
        val lastPopupTime = SpUtils.getCache().getLong(
            "connect_device_dialog_sp" + accountManager.getAccountModelUserId(),
            0
        )
        val currentTime = System.currentTimeMillis()

        // The window is 86,400,000 ms. For example, a time stored 3 hours ago gives 10,800,000, so
        // this returns true and the popup is skipped.
        if (currentTime - lastPopupTime < 24 * 60 * 60 * 1000) {
            AppLogger.logInfo(
                "CheckDeviceConnectManager",
                "Less than 24 hours since the last popup."
            )
            return true
        }

        return false
    }

}
