package unnamed

import com.dorbebex.health.library.account.repository.network.request.GetTokenParams
import com.dorbebex.health.library.account.repository.network.request.LogoutParams
import com.dorbebex.health.library.account.repository.network.request.RefreshTokenParams
import com.dorbebex.health.library.account.repository.network.request.UpdateUserInfoParams
import com.dorbebex.health.library.account.repository.network.response.AccountCenterUserInfo
import com.dorbebex.health.library.account.repository.network.response.RefreshTokenRespBean
import com.dorbebex.health.library.account.repository.network.response.TokenInfoBean
import com.dorbebex.health.library.account.repository.network.response.UserDetailBean
import com.dorbebex.health.library.network.CommonResponse
import retrofit2.http.POST as f32
import retrofit2.http.Body as kk
import retrofit2.http.Headers as hs0
import retrofit2.http.Header as bs0

/**
 * getToken, getUserDetail, refreshToken, logout and updateUserInfo return ApiCall wrappers. The
 * two suspend functions return ApiResult directly.
 */
interface AccountApi {

    /**
     * Only getToken and refreshToken carry the "isEncrypt:false" value. getToken also takes appId
     * separately from the request body.
     */
    @hs0("isEncrypt:false")
    @f32("/auth/oauth/app")
    fun getToken(@bs0("appId") appId: Int, @kk tokenParams: GetTokenParams): ApiCall<CommonResponse<TokenInfoBean>>

    @f32("/auth/enc/oauth/getInfo")
    fun getUserDetail(): ApiCall<CommonResponse<UserDetailBean>>

    @hs0("isEncrypt:false")
    @f32("/auth/oauth/refreshApp")
    fun refreshToken(@kk refreshTokenParams: RefreshTokenParams):ApiCall<CommonResponse<RefreshTokenRespBean>>

    @f32("/auth/oauth/logoutApp")
    fun logout(@kk logoutParams: LogoutParams):ApiCall<CommonResponse<Boolean>>

    @f32("/auth/enc/oauth/getExtClientInfo")
    suspend fun getExtClientInfo(): ApiResult<String>

    @f32("/user/userinfo/enc/set/info")
    fun updateUserInfo(@kk userDetailBean : UpdateUserInfoParams): ApiCall<CommonResponse<String>>

    @f32("user/userinfo/enc/getInfoFromAccount")
    suspend fun getAccountUserInfo():ApiResult<AccountCenterUserInfo>
}
