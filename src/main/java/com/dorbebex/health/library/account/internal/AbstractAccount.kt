package com.dorbebex.health.library.account.internal

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorbebex.health.library.account.internal.bean.AuthInfoResult
import com.dorbebex.health.library.account.internal.bean.UpdateATResult
import com.dorbebex.health.library.account.repository.HnAccountRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.AccountInitCoroutine
import unnamed.AccountModel
import unnamed.AccountServerCountryListener
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.LoginCallback
import unnamed.SessionEventListener
import unnamed.UserSettingUtil
import unnamed.onNewAccountLogin

/**
 * The account both sign-in paths share: the stored account, the exchange of an authorization code
 * for tokens, token refresh and the login-state callbacks. A subclass signs in through its SDK.
 * Members that the two subclasses name differently stand under both names; each forwards to the
 * other, and a subclass overrides one of them.
 */
abstract class AbstractAccount(
    val repository: HnAccountRepository,
    val accountFlow: MutableStateFlow<AccountModel?>,
    val serverCountry: String?
) {
    var loginCallback: LoginCallback? = null
    private var tokenListener: SessionEventListener? = null
    private var countryListener: AccountServerCountryListener? = null
    val isLogging = AtomicBoolean(false)
    var isLoginInProgress = false
    var loginBlocked = false
    private var autoLoginEnabled = false
    private var cachedAuthCode: Pair<String, String>? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    /** Account broadcasts: account removed, head picture changed, anonymous login. */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            AppLogger.logInfo(TAG, "onReceive action=${intent.action}")
            when (intent.action) {
                "com.hihonor.id.ACTION_REMOVE_ACCOUNT" -> {
                    onAccountCleared()
                    onAccountStateChanged()
                }
                "com.hihonor.id.ACTION_HEAD_PIC_CHANGE" -> scope.launch { reloadUserDetail() }
                "com.hihonor.id.loginSuccess.anonymous" -> onHonorIdLogin()
            }
            onIntentReceived(intent)
        }
    }

    abstract suspend fun login(silent: Boolean)

    abstract suspend fun checkUserPassword(): Boolean

    fun setLoginListener(listener: LoginCallback) {
        loginCallback = listener
    }

    fun setTokenListener(listener: SessionEventListener) {
        tokenListener = listener
    }

    fun setCountryListener(listener: AccountServerCountryListener) {
        countryListener = listener
    }

    fun setAutoLoginEnabled(enabled: Boolean) {
        autoLoginEnabled = enabled
    }

    open fun isLoggedIn(): Boolean =
        !(accountFlow.value?.userId.isNullOrEmpty() || accountFlow.value?.accessToken.isNullOrEmpty())

    open suspend fun isHonorIdLogin(): Boolean = isHnIdLogin()

    open suspend fun isHnIdLogin(): Boolean = isHonorIdLogin()

    fun isLoggingIn(): Boolean = isLoginInProgress

    /** Restores the stored account, or the SDK's cached sign-in; never opens a sign-in page. */
    suspend fun autoLogin(userTriggered: Boolean) {
        AppLogger.logInfo(TAG, "autoLogin() userTriggered=$userTriggered enabled=$autoLoginEnabled")
        if (autoLoginEnabled) {
            AccountInitCoroutine(this).run()
        }
    }

    /** Requests carry the stored user and token from here on. */
    suspend fun prepareSession() {
        ApiServiceRegistry.setUserInfo(repository.getLastUserId(), repository.getLastUserToken())
    }

    suspend fun loadAccount() {
        if (!loginLastUser(this)) {
            loginWithCache()
        }
    }

    /** Signs the stored last user in again; false when none is stored. */
    suspend fun loginLastUser(account: AbstractAccount): Boolean {
        val entity = account.repository.queryAccountInfoEntity()
        if (entity == null || entity.accessToken.isNullOrEmpty()) {
            return false
        }
        ApiServiceRegistry.setUserInfo(entity.userId, entity.accessToken)
        account.accountFlow.emit(UserSettingUtil.convertEntityToModel(entity))
        account.loginCallback?.onLoginSuccess()
        return true
    }

    open suspend fun loginWithCache(): Boolean = false

    suspend fun startLoginPage() = startLoginPage(AppContextHolder.getContext())

    open suspend fun startLoginPage(context: Context) = performLogin()

    suspend fun startLoginFlow() = performLogin()

    suspend fun performLogin() = login(false)

    open fun onHonorIdLogin() {
        scope.launch { performLogin() }
    }

    open suspend fun startAccountCenterPage(activity: Activity) = openAccountCenter(activity)

    open suspend fun openAccountCenter(activity: Activity) {
    }

    open suspend fun startAccountCenter(activity: Activity) = startAccountCenterPage(activity)

    open suspend fun requestAuthInfo(): AuthInfoResult = requestAuthInfo2()

    open suspend fun requestAuthInfo2(): AuthInfoResult = requestAuthInfo()

    fun hasCachedAuthCode(): Boolean = cachedAuthCode != null

    suspend fun onAuthSuccess() {
        cachedAuthCode?.let { handleAuthCode(it.first, it.second) }
    }

    suspend fun onGetAuthSuccess() = onAuthSuccess()

    suspend fun loginWithAuthCode(authCode: String, serverCountry: String) = handleAuthCode(authCode, serverCountry)

    /**
     * Exchanges the authorization code for tokens and signs the account in. The code stays cached
     * while the exchange runs.
     */
    suspend fun handleAuthCode(authCode: String, regionCode: String) {
        isLoginInProgress = true
        cachedAuthCode = authCode to regionCode
        try {
            if (regionCode.isNotEmpty() && regionCode != repository.getLocaleCountry()) {
                repository.setLocaleCountry(regionCode)
                countryListener?.onServerCountryChanged(regionCode)
            }
            val tokenInfo = repository.requestTokenByAuthCode(authCode)
            if (tokenInfo == null) {
                resetLoginState(true, 0)
                loginCallback?.onLoginFailed(ERROR_TOKEN, "token exchange failed")
                return
            }
            onNewAccountLogin(tokenInfo)
        } finally {
            cachedAuthCode = null
            isLoginInProgress = false
        }
    }

    fun notifyLoginResult(finished: Boolean, code: Int) {
        AppLogger.logInfo(TAG, "notifyLoginResult finished=$finished code=$code")
        if (finished) {
            isLoginInProgress = false
            isLogging.set(false)
        }
    }

    fun resetLoginState(finished: Boolean, code: Int) = notifyLoginResult(finished, code)

    /** The previous user's session ends before a new one starts. */
    suspend fun synPerformOnLogout() {
        if (repository.getLastUserId().isNotEmpty()) {
            repository.clearAccountInfo()
            accountFlow.emit(null)
        }
    }

    /** Forgets the signed-in account here and tells the listeners. */
    suspend fun clearLoginState() {
        AppLogger.logInfo(TAG, "clearLoginState()")
        repository.clearAccountInfo()
        ApiServiceRegistry.setUserInfo("", "")
        accountFlow.emit(null)
        loginCallback?.onLogout()
    }

    /** Signs out: the server's session, the SDK's cache and the stored account. */
    fun clearLoginCache() {
        clearLoginSdkCache()
        scope.launch {
            val userId = repository.getLastUserId()
            if (userId.isNotEmpty()) {
                repository.logout(userId)
            }
            clearLoginState()
        }
    }

    open fun clearLoginSdkCache() {
    }

    open suspend fun refreshAccessToken(): UpdateATResult? {
        val model = accountFlow.value ?: return null
        val result = repository.requestUpdateAccessToken(model.userId, model.refreshToken)
        val accessToken = result.accessToken
        if (result.success && !accessToken.isNullOrEmpty()) {
            repository.updateAccountAccessToken(model.userId, accessToken)
            repository.setLastUserToken(accessToken)
            ApiServiceRegistry.setUserInfo(model.userId, accessToken)
            accountFlow.emit(UserSettingUtil.copyModel(model)?.apply { this.accessToken = accessToken })
            tokenListener?.notifyUpdated(accessToken, true)
            loginCallback?.onAccessTokenUpdate(model.userId ?: "", accessToken)
        } else {
            tokenListener?.notifyUpdated("", false)
            if (result.errorCode == ERROR_RT_EXPIRED) {
                tokenListener?.notifyStarted()
                clearLoginState()
            }
        }
        return result
    }

    /** The server said the session is no longer valid. */
    open suspend fun onNetworkError(context: Context?) {
        tokenListener?.notifyStopped()
        clearLoginState()
    }

    private suspend fun reloadUserDetail() {
        val detail = repository.requestUserDetail() ?: return
        repository.updateAccountDetailData(detail)
        repository.queryAccountInfoEntity()?.let { accountFlow.emit(UserSettingUtil.convertEntityToModel(it)) }
    }

    open fun onAccountCleared() {
    }

    open fun onAccountStateChanged() {
        scope.launch { clearLoginState() }
    }

    open fun onIntentReceived(intent: Intent) = handleIntent(intent)

    open fun handleIntent(intent: Intent) {
    }

    open fun release() {
    }

    companion object {
        private const val TAG = "AbstractAccount"
        const val ERROR_TOKEN = 700
        const val ERROR_RT_EXPIRED = 619
    }
}
