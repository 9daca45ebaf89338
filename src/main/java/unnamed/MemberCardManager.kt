/*
 * Fetches member card info on a main-thread coroutine scope and hands it to callbacks held only
 * weakly. registerCardCallback stores the callback under a hash-code key, launches the fetch
 * through runWithTokenRetry, and looks the callback up again on completion, so a collected
 * callback receives nothing. runWithTokenRetry logs in first when there is an access token but no
 * card token. It logs in and reruns the block once if the result reports a token error. Login and
 * card results are saved into AccountState.session, which the next request reads its tokens from.
 */
package unnamed

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.response.McResponse
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object MemberCardManager {

    private val repository by lazy { McRepository() }
    private val scope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineName("MemberModel"))
    }
    private val cardCache = ArrayMap<String, WeakReference<Any>>()
    @Volatile
    internal var loginInProgress = false

    @JvmStatic
    fun registerCardCallback(callback: CardInfoCallback?) {
        // Callbacks are held weakly, keyed by their hash code; a live entry is not replaced.
        val key = "card-${callback.hashCode()}"
        removeClearedEntries()

        // A null callback is never stored, but the fetch is still launched.
        if (cardCache[key]?.get() == null && callback != null) {
            cardCache[key] = WeakReference(callback)
        }

        val onResult: (McResponse.CardInfo?) -> Unit = { result ->
            removeClearedEntries()
            val cached = cardCache[key]?.get() as CardInfoCallback?
            cached?.onCardInfoReceived(result)
            if (result != null && result.isSuccess()) {
                McSingle
            }
        }
        // The SupervisorJob keeps one failed fetch from cancelling the scope's other launches.
        scope.launch {
            onResult(runWithTokenRetry { fetchCardInfo() } as? McResponse.CardInfo)
        }
    }

    /**
     * True only when the login response code is 200000; a null response gives false, and a token
     * error also clears the saved login.
     */
    private suspend fun refreshLogin(): Boolean = repository.memberLogin(AccountState.session.accessToken)?.let {
        if (it.isSuccess()) {
            AccountState.session.saveMemberLogin(it)
        } else if (it.isTokenError()) {
            AccountState.session.clearLogin()
            McCardLogger.log("McViewModel", "at expire")
        }
        it.responseCode
    } == "200000"

    internal suspend fun fetchCardInfo(): McResponse.CardInfo? {
        return repository.getCardInfo(AccountState.session.getMcToken())?.also {
            AccountState.session.saveCardInfo(it)
        }
    }

    suspend fun runWithTokenRetry(block: suspend () -> Any?): Any? {
        // With no card token but an access token, a login runs first; with neither token the block
        // is skipped and r is null.
        val r = if (!TextUtils.isEmpty(AccountState.session.getMcToken()) || TextUtils.isEmpty(AccountState.session.accessToken)) {
            if (!TextUtils.isEmpty(AccountState.session.getMcToken())) block() else null
        } else if (refreshLogin()) {
            block()
        } else null
        // Results that are not a BaseResp, null included, are returned unchanged.
        if ((r as? McResponse.BaseResp)?.isTokenError() != true) return r
        // Token rejected: log in again and retry once.
        return if (refreshLogin()) block() else r
    }

    private fun removeClearedEntries() {
        val it = cardCache.iterator()
        while (it.hasNext()) if (it.next().value.get() == null) it.remove()
    }
}
