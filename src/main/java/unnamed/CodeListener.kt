package unnamed

import com.dorbebex.health.library.account.HnAccountManager

/**
 * The request config's token hook (LoadRequest.source): an answer with the expired-token code has
 * the account refresh its access token, and AccountCheckInterceptor then repeats the request.
 */
class CodeListener : RequestSource {
    override fun isRefreshRequired(code: String?): Boolean = code == TOKEN_EXPIRED

    override suspend fun updateAccessToken(): Boolean = HnAccountManager.refreshToken().success

    companion object {
        /** The code ExceptionCatchInterceptor logs and the account's error notice passes over. */
        const val TOKEN_EXPIRED = "66666"
    }
}
