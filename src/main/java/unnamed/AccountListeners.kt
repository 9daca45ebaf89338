package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A login-state listener; MineLoginListener is one. */
typealias LoginListener = LoginCallback

/** The app's own login listener, which InitManager registers before auto-login. */
fun LoginListener(): LoginListener = object : LoginCallback {
    override fun onLoginSuccess() = AppLogger.logInfo("InitManager", "onLoginSuccess")

    override fun onLoginCancel() = AppLogger.logInfo("InitManager", "onLoginCancel")

    override fun onLoginFailed(errorCode: Int, errorMsg: String?) =
        AppLogger.logInfo("InitManager", "onLoginFailed errorCode=$errorCode")

    override fun onLogout() = AppLogger.logInfo("InitManager", "onLogout")

    override fun onAccessTokenUpdate(account: String?, openId: String?) =
        AppLogger.logInfo("InitManager", "onAccessTokenUpdate")
}

/**
 * Hears the server's account result codes (x-health-res-code) that the network config watches,
 * and hands each to the account manager.
 */
class NotifyListener : (String) -> Unit {
    override fun invoke(code: String) {
        CoroutineScope(Dispatchers.IO).launch {
            HnAccountManager.onNetErrorNotify(code, "x-health-res-code")
        }
    }
}

/** The account centre's distributor: unit changes and logout, heard before the login listeners. */
class AccountInitListener : LoginStateListener {
    override fun onStatusChanged(newStatus: Int) = AppLogger.logInfo("InitManager", "onUnitChange unit=$newStatus")

    override fun onLogout() = AppLogger.logInfo("InitManager", "account center onLogout")
}

/** The token listener InitManager registers: refresh-token and access-token events. */
class TaskListener : SessionEventListener {
    override fun notifyStarted() = AppLogger.logInfo("InitManager", "onRTOverdue")

    override fun notifyStateChanged(value: String?, flag: Boolean) = AppLogger.logInfo("InitManager", "onRTUpdate success=$flag")

    override fun notifyStopped() = AppLogger.logInfo("InitManager", "onATOverdue")

    override fun notifyUpdated(value: String?, flag: Boolean) = AppLogger.logInfo("InitManager", "onATUpdate success=$flag")
}

/** Whether an Honor ID is signed in, as the account implementation in use sees it. */
class HnIdAccountProxy {
    suspend fun isHnIdLogin(): Boolean = HnAccountManager.isHonorIdLogin()

    suspend fun checkLoginState(): Boolean = isHnIdLogin()
}
