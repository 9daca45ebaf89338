/*
 * Wraps the lite account SDK's callback-based sign-in and password-check calls as suspend
 * functions. Each method opens a cancellable coroutine, hands the SDK a callback that holds that
 * continuation, and resumes the caller with whatever the callback delivers. signInAccount turns
 * any exception other than cancellation into a null result, while checkPassword lets errors reach
 * the caller unchanged.
 */
package unnamed

import android.content.Context
import com.hihonor.honorid.lite.HonorIdAuthService
import com.hihonor.honorid.lite.result.ChkUserPasswordResult
import com.hihonor.honorid.lite.result.ResultCallback
import com.hihonor.honorid.lite.result.SignInResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Locale
import kotlin.coroutines.resume

class HealthAccountLiteSdkApiProxy {
    suspend fun signInAccount(context: Context, publicKey: String, ivParameter: String): SignInResult? {
        AppLogger.logInfo("HealthAccount_LiteSdkApiProxy", "signInAccount start")
        return try {
            // The map carries fixed client type and login channel values that the SDK sends along
            // with the sign-in request.
            val clientTypeAndChannelMap = mutableMapOf<String, String>()
            clientTypeAndChannelMap["reqClientType"] = "87"
            clientTypeAndChannelMap["loginChannel"] = "87000000"
            // Suspends until SignInCallback resumes the continuation; if the SDK never calls back,
            // the caller stays suspended until its coroutine is cancelled.
            val credential = suspendCancellableCoroutine<SignInResult?> { continuation ->
                val resultCallback = SignInCallback<Any>(continuation)
                HonorIdAuthService.signIn(
                    context,
                    McsHelper.getAppId(),
                    McsHelper.getScopes(),
                    ivParameter,
                    true,
                    "honorid://redirect_url",
                    publicKey,
                    clientTypeAndChannelMap,
                    resultCallback
                )
            }
            AppLogger.logInfo(
                "HealthAccount_LiteSdkApiProxy",
                "signInAccount loginCallback ----> statusCode=" + credential?.statusCode + ".successFlag=" + credential?.successFlag
            )
            credential
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.logDebug("HealthAccount_LiteSdkApiProxy", "signInAccount loginCallback ----> HonorIdAuthService.signIn failed")
            AppLogger.logDebug("HealthAccount_LiteSdkApiProxy", AppLogger.describeError(e))
            null
        }
    }

    suspend fun checkPassword(publicKey: String?, ivParameter: String?): Boolean {
        // The Boolean comes from CheckPasswordCallback resuming this continuation; nothing here
        // maps the SDK result itself.
        return suspendCancellableCoroutine { continuation ->
            val resultCallback = CheckPasswordCallback(continuation)
            HonorIdAuthService.chkUserPassword(
                AppContextHolder.getContext(), publicKey, Locale.getDefault().language, ivParameter,
                resultCallback as ResultCallback<ChkUserPasswordResult>
            )
        }
    }

    /**
     * Bridges one SDK sign-in callback to the waiting continuation; the type parameter T is not
     * used.
     */
    private class SignInCallback<T>(private val cont: CancellableContinuation<SignInResult?>): ResultCallback<SignInResult> {
        override fun callback(result: SignInResult?) {
            val signInResult = result as SignInResult
            AppLogger.logInfo(
                "HealthAccount_LiteSdkApiProxy",
                "signInAccount signInResult callback authCode=" + signInResult.statusCode
            )
            // Resuming only while active skips a continuation that was cancelled or already
            // resumed, since a second resume would throw.
            if (cont.isActive) {
                cont.resume(signInResult)
            }
        }
    }

}
