/*
 * Provides the Honor ID sign-in backend on top of AbstractAccount: it restores a previous session,
 * runs silent or interactive sign-in through sdkClient and reports the outcome through the
 * inherited notifyLoginResult and loginCallback. login() asks isHonorIdLogin() first; when signed
 * in, gotoLoginBySilent() gets an auth code via requestAuthInfo() and maps each SDK error code to
 * a retry, a cancel or a failure, and otherwise startHonorIdLoginPage() runs the interactive flow.
 * loginWithCache() is a separate path that succeeds only when the system account name or the SDK
 * user id equals what accountRepo stored last. accountModelState is the same flow handed to the
 * parent, so device data read here reflects the shared model.
 */
package unnamed

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.app.ActivityCompat

import com.hihonor.cloudservice.common.data.SignInOptionBuilder
import com.hihonor.cloudservice.common.data.SignInOptions
import com.hihonor.cloudservice.honorid.api.CloudAccountManager
import com.dorbebex.health.library.account.internal.AbstractAccount
import com.dorbebex.health.library.account.internal.bean.AuthInfoResult
import com.dorbebex.health.library.account.repository.HnAccountRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Wraps the shared repository and model flow and keeps its own references to them, so the subclass
 * and the parent read the same state.
 */
class HonorAccountLogin(
    mAccountRepo: HnAccountRepository,
    mAccountModelFlow: MutableStateFlow<AccountModel?>,
    sessionKey: String?
) : AbstractAccount(mAccountRepo, mAccountModelFlow, sessionKey) {
    
    val accountRepo: HnAccountRepository = mAccountRepo
    val accountModelState: MutableStateFlow<AccountModel?> = mAccountModelFlow
    val sdkClient = HonorIdSdkClient()
    val viewModel = lazy { AccountStateModel(accountRepo, accountModelState) }
    
    /**
     * Registration happens in the constructor, so each instance subscribes to these three Honor ID
     * broadcasts as soon as it is created.
     */
    init {
        val appContext = AppContext.getContext()
        val filter = IntentFilter().apply {
            addAction("com.hihonor.id.ACTION_HEAD_PIC_CHANGE")
            addAction("com.hihonor.id.loginSuccess.anonymous")
            addAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT")
        }
        ActivityHelper.safeRegisterReceiver(appContext, receiver, filter, true)
    }
    
    /**
     * Opens the Honor ID settings screen as an explicit intent aimed at the Honor ID package, with
     * a channel value and a flag that asks for the logout option.
     */
    override suspend fun openAccountCenter(activity: Activity) {
        val intent = Intent().apply {
            action = "com.hihonor.id.ACTION_MAIN_SETTINGS"
            AccountUtils.setPackageSafely(this, "com.hihonor.id")
            putExtra("channel", 87000000)
            putExtra("showLogout", true)
        }
        ActivityHelper.safeStartActivityForResult(activity, intent, 291)
    }
    
    /**
     * Returns true only when all three checks pass in order: the SDK reports a sign-in,
     * tryCacheLogin() finds the same user, and loginLastUser() itself succeeds.
     */
    override suspend fun loginWithCache(): Boolean {
        return if (isHonorIdLogin()) {
            if (tryCacheLogin()) {
                HealthLog.logInfo(TAG, "[cacheLogin] Current user is last user. Direct Login.".toString())
                loginLastUser(this)
            } else {
                false
            }
        } else {
            false
        }
    }
    
    /**
     * When already signed in, the silent path runs even if loginBlocked is set; loginBlocked only
     * stops the interactive page from opening.
     */
    override suspend fun login(silent: Boolean) {
        val isLoggedIn = isHonorIdLogin()
        HealthLog.logInfo(TAG, "loginInner() start--> silentLogin=$silent, isLogging=${isLogging}, isHonorIdLogin=$isLoggedIn")
        
        if (isLoggedIn) {
            AppContext.getContext()
            gotoLoginBySilent("loginInner")
        } else if (loginBlocked) {
            return
        } else {
            val context = AppContext.getContext()
            startHonorIdLoginPage("loginInner", context)
        }
    }
    
    override fun onAccountCleared() {
    }
    
    override fun onIntentReceived(intent: Intent) {
    }
    
    /**
     * The account-name match is tried first because it needs no SDK call; the SDK user-id
     * comparison in cacheLogin() is the fallback.
     */
    suspend fun tryCacheLogin(): Boolean {
        return if (isLastAccountMatched()) {
            true
        } else {
            val accountManager = AccountManager.get(AppContext.getContext())
            val accounts = accountManager.getAccountsByType("com.hihonor.id")
            // One system account that did not match ends the check with false. Zero accounts, or
            // two or more, go on to compare user ids; for example, size 0 reaches cacheLogin() and
            // size 1 does not.
            if (accounts.size == 1) {
                false
            } else {
                cacheLogin()
            }
        }
    }
    
    /**
     * Compares the account name saved in the repository with the single Honor ID account that the
     * system AccountManager holds; both names are masked before they are logged.
     */
    suspend fun isLastAccountMatched(): Boolean {
        val lastAccountName = accountRepo.getLastAccountName()
        HealthLog.logInfo(TAG, "[cacheLogin] mAccountRepo.getLastAccountName()=${ActivityHelper.maskSecret(4, lastAccountName)}".toString())
        
        // A blank saved name can never match, so the AccountManager lookup is skipped.
        if (lastAccountName.isBlank()) {
            return false
        }
        
        val accountManager = AccountManager.get(AppContext.getContext())
        val accounts = accountManager.getAccountsByType("com.hihonor.id")
        
        if (accounts.size != 1) {
            HealthLog.logInfo(TAG, "[cacheLogin] System Honor Id AccountManager size=${accounts.size}, cache Login Failure!".toString())
            return false
        }
        
        val account = accounts[0]
        HealthLog.logInfo(TAG, "[cacheLogin] System Honor Id AccountManager type=${account.type}, name=${ActivityHelper.maskSecret(4, account.name)}".toString())
        
        // Returns true only when the names are equal and non-blank; the trailing isBlank check
        // repeats the guarantee already given at the blank-name return above.
        return !account.name.isBlank() && account.name == lastAccountName
    }
    
    suspend fun cacheLogin(): Boolean {
        // Needs both an active Honor ID sign-in and a stored user id. It passes false to
        // fetchAccountsByType, while startHonorIdLoginPage passes true.
        if (isHonorIdLogin() && accountRepo.getLastUserId().isNotEmpty()) {
            val resultPair = sdkClient.fetchAccountsByType("cacheLogin", AppContext.getContext(), false)
            
            return when {
                resultPair is LoginSuccessResult -> {
                    HealthLog.logDebug(TAG, "cacheLogin LoginSuccess  end! ---> resultPair=$resultPair".toString(), null)
                    // Success counts only for the same user: an SDK user id of "A" against a
                    // stored id of "B" yields false.
                    resultPair.userId == accountRepo.getLastUserId()
                }
                resultPair is LoginErrorResult -> {
                    HealthLog.logDebug(TAG, "cacheLogin LoginFailed  end! ---> resultPair=$resultPair".toString(), null)
                    false
                }
                else -> {
                    HealthLog.logDebug(TAG, "cacheLogin unknown LoginFailed  end! ---> resultPair=$resultPair".toString(), null)
                    false
                }
            }
        } else {
            return false
        }
    }
    
    /**
     * A success result is only logged here and produces no callback from this method. Every error
     * except the cancel code and a retried code 31 ends in notifyLoginResult followed by
     * onLoginFailed with the SDK's own code and message.
     */
    suspend fun startHonorIdLoginPage(method: String, context: Context) {
        val result = sdkClient.fetchAccountsByType(method, context, true)
        
        when (result) {
            is LoginSuccessResult -> {
                HealthLog.logDebug(TAG, "$method startHonorIdLoginPage  end! ---> resultPair=$result".toString(), null)
            }
            is LoginErrorResult -> {
                // Code 3002 returns before notifyLoginResult, so a cancel is never also reported
                // as a failure. Code 31 calls this method again with the application context,
                // unless that context is already in use, in which case it is reported as a failure.
                when (result.code) {
                    67 -> {
                        HealthLog.logError(TAG, "$method startHonorIdLoginPage onSdkError ERROR_INVALID_SCOPE 错误！！编译环境不匹配!")
                    }
                    3002 -> {
                        loginCallback?.onLoginCancel()
                        return
                    }
                    31 -> {
                        val appContext = AppContext.getContext()
                        // The identity check allows exactly one retry. The recursive call already
                        // passes the application context, so a second code 31 falls through to the
                        // failure report.
                        if (context !== appContext) {
                            startHonorIdLoginPage(method, appContext)
                            return
                        }
                    }
                    else -> {
                        HealthLog.logError(TAG, "$method startHonorIdLoginPage onSdkError else errorStatus=$result")
                    }
                }
                // notifyLoginResult runs before the callback, and gotoLoginBySilent keeps the same
                // order for its failures.
                notifyLoginResult(true, 0)
                loginCallback?.onLoginFailed(result.code, result.msg)
            }
            else -> {}
        }
    }
    
    /**
     * Delegates to the SDK client's static check and logs the result on every call.
     */
    override suspend fun isHonorIdLogin(): Boolean {
        val isLoggedIn = HonorIdSdkClient.isHnIdLogin()
        HealthLog.logInfo(TAG, buildString {
            append("isHonorIdLogin() isHonorIdLogin=")
            append(isLoggedIn)
        })
        return isLoggedIn
    }
    
    override suspend fun checkUserPassword(): Boolean {
        HealthLog.logInfo(TAG, "checkUserPassword() success")
        // A null model or a null deviceId becomes an empty string before it reaches the password
        // check.
        val deviceId = accountModelState.value?.deviceId ?: ""
        return sdkClient.verifyHnIdPassword(deviceId)
    }
    
    /**
     * A cached auth code skips the SDK round trip entirely; otherwise the SDK error code decides
     * the next step.
     */
    suspend fun gotoLoginBySilent(method: String?) {
        HealthLog.logInfo(TAG, "gotoLoginBySilent()")
        
        when {
            hasCachedAuthCode() -> {
                HealthLog.logInfo(TAG, "cachedAuthCode is not null. onGetAuthSuccess")
                onAuthSuccess()
            }
            else -> {
                val authInfo = requestAuthInfo()
                
                // Codes 67 and 55, and any code not listed, break out of this when block and reach
                // the generic failure at the end, which reports the SDK's own code and message.
                when (authInfo.errorCode) {
                    67 -> {
                        HealthLog.logError(TAG, "gotoLoginBySilent() method=$method onSdkError ERROR_INVALID_SCOPE 错误！！编译环境不匹配!")
                    }
                    3002 -> {
                        loginCallback?.onLoginCancel()
                        return
                    }
                    // Codes 29, 5 and 39 report the fixed code 33302 in place of the SDK code,
                    // signalling that sign-in state is uncertain.
                    29 -> {
                        notifyLoginResult(true, 0)
                        loginCallback?.onLoginFailed(33302, "It is not possible to determine whether the HonorId is actually logged in successfully. If the cache exists, you can use the cache to log in")
                        return
                    }
                    // These codes fall back to the interactive page with the application context;
                    // a 31 raised there is not retried again because the context already matches.
                    68, 
                    30, 
                    31 -> {
                        startHonorIdLoginPage(method.toString(), AppContext.getContext())
                        return
                    }
                    5, 
                    39 -> {
                        notifyLoginResult(true, 0)
                        loginCallback?.onLoginFailed(33302, "It is not possible to determine whether the HonorId is actually logged in successfully. If the cache exists, you can use the cache to log in")
                        return
                    }
                    55 -> {
                        // The SDK asks for an explicit sign-in, so open the Honor ID sign-in page
                        val options: SignInOptions = SignInOptionBuilder()
                            .setAppId(HonorIdConfig.getAppId())
                            .setLoginChannel(87000000)
                            .setScopes(HonorIdConfig.getScopes().toList())
                            .setLoginLevel("0")
                            .createParams()
                        // If the intent or the top activity is null, nothing is started, but the
                        // failure below is still reported with code 55.
                        val signInIntent = CloudAccountManager.getSignInIntent(ActivityStack.getTopActivity(), options)
                        if (signInIntent != null) {
                            val activity = ActivityStack.getTopActivity()
                            if (activity != null) {
                                // Uses request code 1001, which differs from the 291 used by
                                // openAccountCenter, so results from the two screens can be told
                                // apart.
                                ActivityCompat.startActivityForResult(activity, signInIntent, 1001, null)
                            }
                        }
                    }
                    // 200 is the code requestAuthInfo() builds for a success result, so this
                    // branch is the only one that continues the sign-in.
                    200 -> {
                        val deviceId = authInfo.innerDevId
                        cacheDeviceId(deviceId)
                        // A null server country is passed on as an empty string.
                        loginWithAuthCode(authInfo.authCode, authInfo.serverCountry ?: "")
                        return
                    }
                    else -> {
                        HealthLog.logError(TAG, "gotoLoginBySilent() method=$method gotoLoginBySilent onSdkError !!!!!  authInfo.errorCode=${authInfo.errorCode}")
                    }
                }
                
                notifyLoginResult(true, 0)
                loginCallback?.onLoginFailed(authInfo.errorCode, authInfo.errorMsg)
            }
        }
    }
    
    /**
     * Keeps the first inner device id it sees, so later calls with a different id leave the stored
     * value unchanged.
     */
    private suspend fun cacheDeviceId(deviceId: String?) {
        val cachedDeviceId = SpUtils.getDefault().getString("key_honor_id_inner_dev_id", "").orEmpty()
        HealthLog.logInfo(TAG, "cacheDeviceId(), cacheDeviceId=${ActivityHelper.maskSecret(4, cachedDeviceId)}, deviceId=${ActivityHelper.maskSecret(4, deviceId)}")
        // Only stored when nothing is cached yet
        if (cachedDeviceId.isEmpty() && !deviceId.isNullOrEmpty()) {
            SpUtils.getDefault().putString("key_honor_id_inner_dev_id", deviceId)
        }
    }
    
    /**
     * Turns the three possible SDK outcomes into an AuthInfoResult whose errorCode drives the when
     * block in gotoLoginBySilent().
     */
    override suspend fun requestAuthInfo(): AuthInfoResult {
        HealthLog.logInfo(TAG, "requestAuthInfo()")
        val result = sdkClient.silentSignIn("", AppContext.getContext())
        
        return when (result) {
            is LoginSuccessResult -> {
                HealthLog.logInfo(TAG, "requestAuthInfo() success. current account serverCountry is ${result.serverCountry}")
                
                val account = sdkClient.account
                // The site id is written only when both the account and its siteId are present.
                account?.siteId?.let { siteId ->
                    SpStore.putInt(SpStore.defaultFileName(), "key_account_site_id", siteId)
                }
                
                // Success is mapped to code 200 with an empty message; a null authCode becomes an
                // empty string.
                AuthInfoResult(
                    200,
                    "",
                    result.userId,
                    result.authCode ?: "",
                    result.serverCountry,
                    result.innerDevId
                )
            }
            is LoginErrorResult -> {
                HealthLog.logError(TAG, "requestAuthInfo() error result.code=${result.code}, result.msg=${result.msg}")
                
                if (result.code == 67) {
                    HealthLog.logError(TAG, "requestAuthInfo() onSdkError ERROR_INVALID_SCOPE 错误！！编译环境不匹配! sEnvironment=${AppContext.getEnvironment()}")
                }
                
                // Errors keep the SDK code and message and leave every identity field empty.
                AuthInfoResult(
                    result.code,
                    result.msg ?: "",
                    "",
                    "",
                    "",
                    ""
                )
            }
            else -> {
                HealthLog.logError(TAG, "requestAuthInfo() error = 0")
                // Any other result type gets code 0, which gotoLoginBySilent() sends to its else
                // branch and reports as a failure with code 0 and "unknown error".
                AuthInfoResult(
                    0,
                    "unknown error",
                    "",
                    "",
                    "",
                    ""
                )
            }
        }
    }
    
    /**
     * Runs in a scope from LogHelper. When isLoggingIn() is false, a leftover isLogging flag is
     * cleared before performLogin(), so the new attempt does not start with that flag still set.
     */
    override fun onHonorIdLogin() {
        LogHelper.createScope(TAG, "onHonorIdLogin()").launch {
            HealthLog.logInfo(TAG, "onHonorIdLogin() isLogging=${isLogging.get()}")
            if (!isLoggingIn()) {
                if (isLogging.get()) {
                    isLogging.set(false)
                }
                performLogin()
            }
        }
    }
    
    /**
     * Runs on the IO dispatcher and acts only when the SDK reports a sign-out; a change that
     * leaves the user signed in clears nothing.
     */
    override fun onAccountStateChanged() {
        CoroutineScope(Dispatchers.IO).launch {
            if (!isHonorIdLogin()) {
                clearLoginState()
            }
        }
    }

    /**
     * Every log line in this class uses this tag.
     */
    companion object {
        private const val TAG = "ProHealthAccount"
    }
}
