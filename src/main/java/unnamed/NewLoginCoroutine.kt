/*
 * Suspending login for an account. An atomic flag lets only one login run at a time. The routine
 * first runs the logout flow, then registers the new credentials and fetches user details. It then
 * persists those details and emits the resulting account model. Errors other than cancellation are
 * logged and swallowed, and the flag is cleared at the end.
 */
package unnamed

import com.dorbebex.health.library.account.internal.AbstractAccount
import com.dorbebex.health.library.account.repository.network.response.TokenInfoBean
import kotlin.coroutines.cancellation.CancellationException

/**
 * 新账号登录：先执行登出流程，再请求并保存账号信息
 * @param tokenBean 账号信息
 */
suspend fun AbstractAccount.onNewAccountLogin(tokenBean: TokenInfoBean) {
    // If a login is already in progress, the call returns at once and does nothing.
    if (!isLogging.compareAndSet(false, true)) {
        return
    }
    AppLogger.logInfo("HealthAccount", "onNewAccountLogin() before synPerformOnLogout")
    try {
        // Logout finishes before any new credentials or account data are written.
        synPerformOnLogout()
        val userId = tokenBean.userId
        AppLogger.logInfo(
            "HealthAccount",
            "onNewAccountLogin() after synPerformOnLogout userId=${userId?.let { AppLogger.encodeMessage(it) }} isLogging=$isLogging"
        )
        // Credentials are registered before requestUserDetail is called.
        ApiServiceRegistry.setUserInfo(userId, tokenBean.accessToken)
        // A null detail result quietly skips persistence, the flow emission and the success
        // callback.
        repository.requestUserDetail()?.let { userDetailBean ->
            repository.setLastUserId(userId)
            repository.setLastUserToken(tokenBean.accessToken)
            val accountInfoBean = repository.insertAccountInfoBean(tokenBean, userDetailBean)
            accountFlow.emit(UserSettingUtil.convertEntityToModel(accountInfoBean))
            loginCallback?.onLoginSuccess()
        }
    } catch (e: Exception) {
        // Cancellation is rethrown so the coroutine ends as cancelled; the finally block still
        // resets the flag.
        if (e is CancellationException) throw e
        AppLogger.logError("HealthAccount", "onNewAccountLogin() catch Exception isLogging=$isLogging")
        AppLogger.logThrowable(e)
    } finally {
        AppLogger.logInfo("HealthAccount", "onNewAccountLogin() finally isLogging=$isLogging")
        isLogging.set(false)
    }
}
