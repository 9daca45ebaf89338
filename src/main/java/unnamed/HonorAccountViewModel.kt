/*
 * Connects the shared account model to a lightweight sign-in SDK, driven through
 * HonorIdAuthService and a proxy that wraps its sign-in and password calls. On construction it
 * listens for two account broadcasts, settles on a stable device id and initializes the SDK. That
 * setup must finish before any sign-in call. The login paths use a cached auth code when one
 * exists, or run an SDK sign-in and pass the code and region to handleAuthCode. The account center
 * path checks the network and login state first, then opens the SDK page on the main thread with
 * client info fetched on the IO dispatcher.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.hihonor.honorid.lite.HonorIdAuthService
import com.hihonor.honorid.lite.data.LiteParamsBuilder
import com.dorbebex.health.library.account.internal.AbstractAccount
import com.dorbebex.health.library.account.internal.bean.AuthInfoResult
import com.dorbebex.health.library.account.repository.HnAccountRepository
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Reads and writes the account state held in mAccountModelFlow, which it shares with the
 * repository-backed base class; emitting null there marks the user as signed out.
 */
class HonorAccountViewModel(
    private val mAccountRepo: HnAccountRepository,
    private val mAccountModelFlow: MutableStateFlow<AccountModel?>,
    name: String?
) : AbstractAccount(mAccountRepo, mAccountModelFlow, name) {
    private val fileUtils by lazy { FileUtils(mAccountRepo, mAccountModelFlow) }

    /**
     * Every SDK sign-in and password check in this class goes through this proxy.
     */
    private val liteApiProxy = HealthAccountLiteSdkApiProxy()

    init {
        // Registration happens once per instance; the local broadcast manager only delivers
        // broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).registerReceiver(
            receiver,
            IntentFilter().apply {
                addAction("com.hihonor.id.ACTION_HEAD_PIC_CHANGE")
                addAction("com.hihonor.id.ACTION_REMOVE_ACCOUNT")
            }
        )

        val countryCode = Locale.getDefault().country
        val liteParams = LiteParamsBuilder()
            .setAppId(AppIdProvider.getAppId())
            .setChannelId(AppContextHolder.getEnvironment().let { if (it == "dev" || it == "sit") "1" else "0" })
            .setCountryCode(countryCode)
            .setUUID(run {
                // Use the stored device id; otherwise read it from the application or generate a new one
                var deviceId = DeviceIdStore.deviceId
                // Double-checked locking: the unlocked read skips the lock once an id is stored,
                // and the read inside the lock stops two threads from each creating and storing a
                // different id.
                if (deviceId.isNullOrEmpty()) {
                    synchronized(DeviceIdStore.lock) {
                        deviceId = DeviceIdStore.deviceId
                        if (deviceId.isNullOrEmpty()) {
                            val application = ApplicationHolder.instance.getApplication()
                            deviceId = if (application != null) DeviceIdStore.readDeviceId(application) else null
                            // Only a null result from readDeviceId leads to a generated id; a
                            // random UUID of 36 characters loses its four hyphens and becomes a
                            // 32-character hex string.
                            if (deviceId == null) {
                                val generateDeviceId = UUID.randomUUID().toString()
                                deviceId = generateDeviceId.replace("-", "")
                            }
                            DeviceIdStore.deviceId = deviceId
                        }
                    }
                }
                deviceId
            })
            .setLogInterceptor(CompositeLogAdapter())
            .build()

        // The SDK is initialized here, so the sign-in, account manager and sign-out calls below
        // rely on this constructor having run.
        HonorIdAuthService.init(AppContextHolder.getContext(), liteParams)
        HonorIdAuthService.setWebLoginMethod(2)
    }

    override suspend fun startAccountCenter(
        activity: Activity
    ) {
        startAccountCenterPage(activity)
    }

    /**
     * A cached auth code skips the SDK sign-in completely. Otherwise success needs status 200 plus
     * both an auth code and a region code; anything else clears the stored account and emits null
     * before telling the callback.
     */
    private suspend fun trulyStartLoginPage2(
        path: String?,
        context: Context
    ) {
        AppLogger.logInfo("LiteHealthAccount", "$path trulyStartLoginPage start------>")
        if (hasCachedAuthCode()) {
            AppLogger.logInfo("LiteHealthAccount", "cachedAuthCode is not null. onGetAuthSuccess")
            onGetAuthSuccess()
            return
        }
        val countryCode: String = Locale.getDefault().country
        val langCode: String = Locale.getDefault().language
        val signInResult = liteApiProxy.signInAccount(context, countryCode, langCode)
        AppLogger.logInfo(
            "LiteHealthAccount",
            "$path trulyStartLoginPage  signInAccount end!---->" +
                    " statusCode=${signInResult?.statusCode}.statusMessage=${signInResult?.statusMessage}" +
                    ", signInResult.regionCode=${signInResult?.regionCode?.let { AppLogger.encodeMessage(it) }}"
        )
        if (signInResult != null && signInResult.statusCode == 200 && signInResult.authCode != null && signInResult.regionCode != null) {
            handleAuthCode(signInResult.authCode, signInResult.regionCode)
        } else {
            mAccountRepo.clearAccountInfo()
            mAccountModelFlow.emit(null)
            // A status of -100 is reported as a cancel and leaves the login state as it is. Every
            // other failure resets that state first.
            if (signInResult?.statusCode == -100) {
                AppLogger.logDebug(
                    "LiteHealthAccount",
                    "trulyStartLoginPage() -> mLiteApiProxy.signInAccount() errorCode=${signInResult.statusCode}"
                )
                loginCallback?.onLoginCancel()
            } else {
                resetLoginState(true, 0)
                loginCallback?.onLoginFailed(
                    signInResult?.statusCode ?: 520,
                    signInResult?.statusMessage
                )
            }
        }
    }

    override suspend fun startLoginPage(context: Context) {
        // The context argument is not used; the shared startLoginFlow decides the path.
        startLoginFlow()
    }

    override suspend fun startAccountCenterPage(activity: Activity) {
        val context = AppContextHolder.getContext()
        val connected = context?.let {
            val cm = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(activeNetwork)
            // Any non-null capabilities for the active network count as connected. A null context
            // also counts as offline and fails with 521.
            capabilities != null
        } ?: false
        if (!connected) {
            loginCallback?.onLoginFailed(521, "network error")
            return
        }
        // A user without both a device id and a user id is sent to the login flow instead of the
        // account center.
        if (!isHnIdLogin()) {
            AppLogger.logInfo(
                "LiteHealthAccount",
                "startAccountCenterPage --> isHnIdLogin：false"
            )
            trulyStartLoginPage2("startAccountCenterPage", activity)
            return
        }
        withContext(Dispatchers.IO) {
            AppLogger.logInfo(
                "LiteHealthAccount",
                "startAccountCenterPage start--> "
            )
            val extClientInfo = mAccountRepo.requestExtClientInfo()
            if (extClientInfo == null) {
                AppLogger.logDebug(
                    "LiteHealthAccount",
                    "startAccountCenterPage --> start failed extClientInfo == null"
                )
                // Missing client info ends the call with only a debug log; the login callback gets
                // no notice.
                return@withContext
            }
            // openAccountManager is called on the main thread because it starts UI from the
            // activity.
            withContext(Dispatchers.Main) {
                AppLogger.logDetail(
                    "HealthAccount_LiteSdkApiProxy",
                    "trulyStartAccountCenter ----> extClientInfo=$extClientInfo",
                    null
                )
                val countryCode = Locale.getDefault().country
                try {
                    HonorIdAuthService.openAccountManager(
                        activity,
                        extClientInfo,
                        Locale.getDefault().language,
                        countryCode,
                        OpenAccountManagerCallback()
                    )
                } catch (e: Exception) {
                    // The exception is logged and not thrown again, so the log that follows still
                    // records the end of the call.
                    AppLogger.logDebug(
                        "HealthAccount_LiteSdkApiProxy",
                        ExceptionFormatter.appendTo(e, StringBuilder("trulyStartAccountCenter error!------->, e="))
                    )
                }
                AppLogger.logInfo(
                    "LiteHealthAccount",
                    "startAccountCenterPage --> end"
                )
            }
        }
    }

    override fun isLoggedIn(): Boolean {
        // A null model or an empty device id or access token means logged out; both values must be
        // present.
        return !(mAccountModelFlow.value?.deviceId.isNullOrEmpty() || mAccountModelFlow.value?.accessToken.isNullOrEmpty())
    }

    override suspend fun isHnIdLogin(): Boolean {
        // Same check as isLoggedIn, but with the user id, so a session with no access token still
        // counts here.
        return !(mAccountModelFlow.value?.deviceId.isNullOrEmpty() || mAccountModelFlow.value?.userId.isNullOrEmpty())
    }

    override suspend fun checkUserPassword(): Boolean {
        val countryCode = Locale.getDefault().country
        val langCode = Locale.getDefault().language
        val extClientInfo = mAccountRepo.requestExtClientInfo()
        // Without client info the password cannot be checked, and the answer is false.
        if (extClientInfo == null) {
            AppLogger.logInfo("LiteHealthAccount", "checkUserPassword --> extClientInfo == null")
            return false
        }
        return liteApiProxy.checkPassword(extClientInfo, countryCode)
    }

    override suspend fun requestAuthInfo2(): AuthInfoResult {
        val countryCode = Locale.getDefault().country
        val langCode = Locale.getDefault().language
        val context = AppContextHolder.getContext()
        val signInResult = liteApiProxy.signInAccount(context, countryCode, langCode)
        AppLogger.logInfo("LiteHealthAccount", "requestAuthInfo() signInResult.statusCode=${signInResult?.statusCode}")
        // With status 200 the auth code and region are passed on without a null check. Any other
        // status, or a null result that becomes 0, gives empty strings in every text field.
        return if (signInResult?.statusCode == 200) {
            AuthInfoResult(
                200,
                "",
                "",
                signInResult.authCode,
                signInResult.regionCode,
                "",
            )
        } else {
            AuthInfoResult(
                signInResult?.statusCode ?: 0,
                "",
                "",
                "",
                "",
                "",
            )
        }
    }

    override fun clearLoginSdkCache() {
        AppLogger.logInfo("LiteHealthAccount", "clearLoginSDKCache()")
        // The new scope is not tied to this object's lifecycle, so this method returns before
        // sign-out finishes, and SignOutCallback gets the result.
        CoroutineScope(Dispatchers.Main).launch {
            val ctx: Context = AppContextHolder.getContext()
            HonorIdAuthService.signOut(ctx, SignOutCallback())
        }
    }

    override suspend fun login(userLoggedOut: Boolean) {
        // A second call while a login is running is dropped, unless a cached auth code lets it
        // finish at once through onGetAuthSuccess.
        if (isLoginInProgress && !hasCachedAuthCode()) {
            return
        }
        trulyStartLoginPage2("loginHonorId", AppContextHolder.getContext())
    }

    /**
     * Intents are ignored by this account type.
     */
    override fun handleIntent(intent: Intent) {
    }

    /**
     * Nothing is freed here; the broadcast receiver stays registered.
     */
    override fun release() {
    }
}
