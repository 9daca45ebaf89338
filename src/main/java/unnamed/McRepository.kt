/*
 * Builds two Retrofit services from two looked-up base URLs and exposes suspend calls that first
 * make sure both services exist, waiting 500 ms and retrying setup once if they do not. Each call
 * returns the service response, or null when a service is still missing or the call throws.
 * Coroutine cancellation is always rethrown, so callers can still cancel. The card calls pick a
 * "card" or "badge" path segment from the shared config.
 */
package unnamed

import com.hihonor.membercard.McSingle
import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

class McRepository {
    /**
     * Each field stays null until its own create call succeeds; apiService is assigned first, so a
     * failure while creating cardService leaves apiService set and cardService null.
     */
    private var apiService: MemberCardApi? = null
    private var cardService: McCardService? = null

    init {
        initApis()
    }

    /**
     * Does not throw or loop when setup still fails after the single retry, so the callers' `?.`
     * calls then simply yield null.
     */
    suspend fun awaitApiInit() {
        McCardLogger.logSafe("McApiRepo", "checkApiInit(${(cardService==null)})")
        // 检查API是否初始化
        if (apiService != null && cardService != null) return
        delay(500L)
        initApis()
    }

    fun initApis() {
        try {
            val mcUrl = ApiNotation.lookup("MC_URL")
            // An empty URL aborts setup through the catch below, leaving both fields at their
            // previous values.
            if (mcUrl.isEmpty()) throw NullPointerException("McUrl isn't init.")
            val baseUrl = ApiNotation.lookup("BASE_URL")
            if (baseUrl.isEmpty()) throw NullPointerException("BaseUrl isn't init.")
            // API初始化
            apiService = NetworkClient.createRetrofit(baseUrl)
                .create(MemberCardApi::class.java)
            cardService = NetworkClient.createRetrofit(mcUrl)
                .create(McCardService::class.java)
        } catch (t: Throwable) {
            McCardLogger.logSerializableValue(t)
            McCardLogger.logSafe("repo", "mc isn't init.")
        }
    }

    suspend fun mallLogin(request: McRequest.MallLogin): McResponse.MallLogin? {
        return try {
            awaitApiInit()
            apiService?.accessTokenLogin(request)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            McCardLogger.logSerializableValue(t)
            null
        }
    }

    suspend fun memberLogin(memberId: String): McResponse.MemberLogin? {
        return try {
            awaitApiInit()
            // A cardType of 1 selects "card" and any other value selects "badge"; getCardInfo uses
            // the same rule.
            val type = if (McSingle.config.cardType == 1) "card" else "badge"
            cardService?.memberLogin(type, McRequest.MemberLogin(memberId))
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            McCardLogger.logSerializableValue(t)
            null
        }
    }

    suspend fun getCardInfo(cardNo: String): McResponse.CardInfo? {
        // Called outside the try, so an exception from the wait, such as cancellation during
        // delay, propagates directly; errors inside the try below are not logged, unlike in the
        // login calls.
        awaitApiInit()
        return try {
            val type = if (McSingle.config.cardType == 1) "card" else "badge"
            cardService?.getCardInfo(type, McRequest.CardInfo(cardNo))
        } catch (e: CancellationException) { throw e } catch (t: Throwable) { null }
    }

    suspend fun getLoginStatus(request: McRequest.LoginStatus): McResponse.LoginStatus? {
        awaitApiInit()
        return try {
            apiService?.queryUserLoginStatus(request)
        } catch (e: CancellationException) { throw e } catch (t: Throwable) { null }
    }

}
