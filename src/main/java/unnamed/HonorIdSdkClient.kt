/*
 * Turns callback-based CloudAccountManager calls into suspend functions by starting each SDK call
 * inside suspendCancellableCoroutine and handing the continuation to a handler that resumes it.
 * The login check and password check resume with a Boolean, while silent sign-in and
 * accounts-by-type resume with an AccountResult, either LoginSuccess or LoginFailed. The two
 * account handlers resume only while the continuation is still active, so callbacks after
 * cancellation or after a first resume are dropped. SilentSignInHandler also writes the chosen
 * account into the client's account field and forces the lazy helper, so that state changes only
 * after a successful silent sign-in.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.hihonor.cloudservice.common.data.SignInOptionBuilder
import com.hihonor.cloudservice.common.handler.CloudRequestHandler
import com.hihonor.cloudservice.common.handler.LoginStateCallback
import com.hihonor.cloudservice.common.internal.CloudAccount
import com.hihonor.cloudservice.honorid.api.CloudAccountManager
import com.hihonor.honorid.core.helper.handler.ErrorStatus

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

class HonorIdSdkClient {

    // Lazy initialization of helper instance
    val helper = lazy { SdkHelper2() }

    // Mutable state to store the cloud account
    var account: CloudAccount? = null

    companion object {

        // Static method to check if the user is logged in
        suspend fun isHnIdLogin(): Boolean{
            AppLogger.logInfo(TAG, "isHnIdLogin start")

            // Suspends until the SDK reports; a timeout is turned into a plain false rather than
            // an exception, so callers cannot tell a timeout from a logged-out state.
            return suspendCancellableCoroutine { continuation ->
                CloudAccountManager.isLoginWithWhiteList(AppContextHolder.context(),
                    object : LoginStateCallback {
                        override fun result(isLogin: Boolean, loginLevel: Int) {
                            AppLogger.logInfo(TAG, "isHnIdLogin=$isLogin, loginLevel=$loginLevel")
                            continuation.resume(isLogin)
                        }

                        override fun timeout() {
                            AppLogger.logInfo(TAG, "isHnIdLogin judge timeout. return false.")
                            continuation.resume(false)
                        }

                    })
            }
        }

        /**
         * Used for logs written by the client and its companion; the handler classes log under
         * HANDLER_TAG instead.
         */
        private const val TAG = "HealthAccount_ProSdkApiProxy"

        private const val HANDLER_TAG = "SimpleAuthLoginHandler"
    }
//======================================================================================================================

    // Instance method to verify the password of a Honor ID
    suspend fun verifyHnIdPassword(password: String?): Boolean {
        // PasswordCheckCallback maps any error to false and any finish to true, so the error
        // status never reaches the caller.
        return suspendCancellableCoroutine { continuation ->
            val callback = PasswordCheckCallback(continuation)
            CloudAccountManager.checkHnIdPassword(AppContextHolder.context(),
                password,
                false,
                callback,
                Bundle())
        }
    }
//======================================================================================================================

    // Instance method to initiate a silent sign-in
    suspend fun silentSignIn(
        prefix: String,
        context: Context
    ): AccountResult {
        // Returned only when an Exception escapes. Cancelling the coroutine throws
        // CancellationException, which is rethrown rather than turned into this
        // empty result.
        val fallback = AccountResult()
        // An exception thrown while building the options or starting silentSignIn escapes the
        // suspend block and is caught below.
        try {
            AppLogger.logInfo(TAG, "$prefix loginBySilent  start--->")
            return suspendCancellableCoroutine { continuation ->
                val callback = SilentSignInHandler(prefix, this, continuation)
                // Uses the same login channel value that fetchAccountsByType puts under
                // "loginChannel"; an access token is requested and an auth code is not.
                val options = SignInOptionBuilder().setAppId(McsHelper.getAppId())
                    .setLoginChannel(87000000)
                    .setScopes(McsHelper.getScopes().toList()).setRequireAccessToken(true)
                    .setRequireAuthCode(false).createParams()
                // SilentSignInHandler resumes the continuation with the result and may set this
                // client's account on success.
                CloudAccountManager.silentSignIn(context, options, callback)
            }
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            AppLogger.logDebug(TAG, "silentSignIn -- Exception")
            return fallback
        }
    }
//======================================================================================================================

    // Instance method to fetch accounts by type
    suspend fun fetchAccountsByType(
        filterType: String,
        context: Context,
        needAuth: Boolean
    ): AccountResult {
        // Request options for getAccountsByType; the keys are read by the SDK, not by this code.
        val options = Bundle()
        options.putInt("reqClientType", 87)
        options.putInt("loginChannel", 87000000)
        // The two flags are always set to opposite values: needAuth true gives AIDL false and
        // needAuth true, needAuth false gives AIDL true and needAuth false.
        if (needAuth) {
            options.putBoolean("AIDL", false)
            options.putBoolean("needAuth", true)
        } else {
            options.putBoolean("AIDL", true)
            options.putBoolean("needAuth", false)
        }
        AppLogger.logInfo(TAG, "$filterType getAccountsByType  begin--->")
        // Shared with the handler, which subtracts it from the current time to log how long the
        // callback took.
        val startTime = Ref.LongRef()
        // Unlike silentSignIn, there is no try/catch here, so an exception from starting the call
        // reaches the caller.
        val result = suspendCancellableCoroutine<AccountResult> { continuation ->
            val callback = AccountsByTypeHandler(filterType, startTime, continuation)
            CloudAccountManager.getAccountsByType(context,
                context.packageName,
                options,
                callback)
            // Set only after getAccountsByType returns, so the logged cost covers the wait for the
            // callback, not the time spent in the call itself.
            startTime.element = System.currentTimeMillis()
        }
        AppLogger.logInfo(TAG, "$filterType getAccountsByType  end--->")
        return result
    }
//======================================================================================================================

    // Callback class for password check
    class PasswordCheckCallback(contin: CancellableContinuation<Boolean>) : CloudRequestHandler {
        private val continuation: CancellableContinuation<Boolean> = contin

        // Override method called when an error occurs
        override fun onError(errorStatus: ErrorStatus?) {
            continuation.resume(false)
        }

        // Override method called when the checking is completed
        override fun onFinish(data: Bundle?) {
            continuation.resume(true)
        }
    }
//======================================================================================================================

    // Callback class for handling cloud account retrieval by type
    class AccountsByTypeHandler(
        private val filterKey: String,
        private val startTime: Ref.LongRef,
        private val continuation: CancellableContinuation<AccountResult>
    ) : LoginHandlerBase() {

        // Override method called when an error occurs
        override fun onError(errorStatus: ErrorStatus?) {
            // On error the result is a LoginFailed with the SDK's error code, or -1 when the
            // status is null, plus its reason.
            val tag = HANDLER_TAG
            AppLogger.logDebug(tag,
                "$filterKey getAccountsByType onSdkError  code=" + errorStatus?.errorCode + ",errorStatus=" + errorStatus)
            // Skips the resume when the caller was cancelled or the continuation has already been
            // resumed, which would otherwise throw.
            if (continuation.isActive) {
                continuation.resume(
                    LoginFailed(errorStatus?.errorCode ?: -1,
                        errorStatus?.errorReason)
                )
            }
        }

        // Override method called when the account is logged in
        override fun onLogin(accountList: Array<out CloudAccount>?, index: Int) {
            val tag = HANDLER_TAG
            AppLogger.logInfo(tag,
                "$filterKey getAccountsByType onSdkLogin start! -------> index=$index, callback costTime = ${System.currentTimeMillis() - startTime.element}")
            // Here and below, a bad list or index resumes the caller with a failure, using the
            // same error code as a null error status.
            if (accountList.isNullOrEmpty()) {
                AppLogger.logDebug(HANDLER_TAG,
                    "$filterKey getAccountsByType onLogin  accountList=${accountList?.size},index=$index")
                if (continuation.isActive) continuation.resume(LoginFailed(-1, null))
                return
            }
            // For example, with 2 accounts only index 0 or 1 is used; -1 or 2 ends as a failure.
            if (index < 0 || index >= accountList.size) {
                AppLogger.logDebug(HANDLER_TAG,
                    "$filterKey getAccountsByType onLogin  accountList=${accountList?.size},index=$index")
                if (continuation.isActive) continuation.resume(LoginFailed(-1, null))
                return
            }
            // Only the account at the reported index is used; any other accounts in the list are
            // ignored.
            val currentLoginAccount = accountList[index]
            val tag4 = HANDLER_TAG
            // The server auth code is logged only in the form returned by
            // DnsCacheHelper.maskSecret.
            AppLogger.logWithFallback(tag4,
                "$filterKey getAccountsByType onSdkLogin end!  -------> serverAuthCode=${DnsCacheHelper.maskSecret(4, currentLoginAccount.serverAuthCode)}, serviceCountryCode=${currentLoginAccount.serviceCountryCode},countryCode=${currentLoginAccount.countryCode}",
                null)
            if (continuation.isActive) {
                // The fourth LoginSuccess argument is null here, whereas SilentSignInHandler
                // passes the device id; this handler also stores the account on no client.
                continuation.resume(
                    LoginSuccess(currentLoginAccount.userId,
                        currentLoginAccount.serverAuthCode,
                        currentLoginAccount.serviceCountryCode,
                        null)
                )
            }
        }
    }
//======================================================================================================================

    // Callback class for handling silent sign-in
    class SilentSignInHandler(
        private val logPrefix: String,
        private val manager: HonorIdSdkClient,
        private val continuation: CancellableContinuation<AccountResult>
    ) : LoginHandlerBase() {

        // Override method called when an error occurs
        override fun onError(errorStatus: ErrorStatus?) {
            // Failure code falls back to 1 here, not the -1 used by AccountsByTypeHandler, so
            // callers can tell which path failed when the status is null.
            val tag = HANDLER_TAG
            AppLogger.logDebug(tag,
                "$logPrefix ProSdkApiProxy onSdkError  code=${errorStatus?.errorCode},errorStatus=$errorStatus, it.isActive=${continuation.isActive}")
            // Same guard as in AccountsByTypeHandler: no resume after cancellation or after an
            // earlier resume.
            if (continuation.isActive) {
                continuation.resume(
                    LoginFailed(errorStatus?.errorCode ?: 1,
                        errorStatus?.errorReason)
                )
            }
        }

        // Override method called when the account is logged in
        override fun onLogin(accountList: Array<out CloudAccount>?, index: Int) {
            AppLogger.logInfo(HANDLER_TAG,
                "$logPrefix ProSdkApiProxy onSdkLogin start! ------------------------------> index=$index")
            // Same rule as in AccountsByTypeHandler: an empty list or bad index resumes the
            // continuation with a failure.
            if (accountList.isNullOrEmpty()) {
                AppLogger.logDebug(HANDLER_TAG,
                    "$logPrefix ProSdkApiProxy onSdkLogin  accountList=${accountList?.size},index=$index")
                if (continuation.isActive) continuation.resume(LoginFailed(1, null))
                return
            }
            if (index < 0 || index >= accountList.size) {
                AppLogger.logDebug(HANDLER_TAG,
                    "$logPrefix ProSdkApiProxy onSdkLogin  accountList=${accountList?.size},index=$index")
                if (continuation.isActive) continuation.resume(LoginFailed(1, null))
                return
            }
            // The selected account is kept on the client, so it stays readable after this callback
            // until a later successful sign-in replaces it.
            manager.account = accountList[index]
            // Reading value forces the lazy SdkHelper2 to be created on the first successful
            // sign-in; the result itself is discarded.
            manager.helper.value.javaClass
            // The device id is logged only in masked form, like the auth code in
            // AccountsByTypeHandler.
            AppLogger.logInfo(HANDLER_TAG,
                "$logPrefix ProSdkApiProxy onSdkLogin end!  serviceCountryCode=${manager.account?.serviceCountryCode},countryCode=${manager.account?.countryCode}, deviceid=${
                    DnsCacheHelper.maskSecret(4, manager.account?.deviceId)
                }, it.isActive=${continuation.isActive}")
            // Fields are read back through the client's nullable account property, hence the safe
            // calls; userId falls back to an empty string because LoginSuccess takes a non-null
            // value there.
            if (continuation.isActive) {
                continuation.resume(
                    LoginSuccess(manager.account?.userId ?: "",
                        manager.account?.serverAuthCode,
                        manager.account?.serviceCountryCode,
                        manager.account?.deviceId)
                )
            }
        }
    }}
