/*
 * Declares the Retrofit endpoints for account sign-in: getting and refreshing a token, logging
 * out, and reading or updating user details. Retrofit builds the implementation, turning each
 * method into a POST whose body, headers and return type come from the annotations.
 */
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
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Header

/**
 * getToken, getUserDetail, refreshToken, logout and updateUserInfo return Call wrappers. The
 * two suspend functions return ApiResult directly.
 */
interface AccountApi {

    /**
     * Only getToken and refreshToken carry the isEncrypt:false header, and every other endpoint is
     * sent without it.
     */
    @Headers("isEncrypt:false")
    @POST("/auth/oauth/app")
    fun getToken(@Header("appId") appId: Int, @Body tokenParams: GetTokenParams): Call<CommonResponse<TokenInfoBean>>

    @POST("/auth/enc/oauth/getInfo")
    fun getUserDetail(): Call<CommonResponse<UserDetailBean>>

    @Headers("isEncrypt:false")
    @POST("/auth/oauth/refreshApp")
    fun refreshToken(@Body refreshTokenParams: RefreshTokenParams):Call<CommonResponse<RefreshTokenRespBean>>

    @POST("/auth/oauth/logoutApp")
    fun logout(@Body logoutParams: LogoutParams):Call<CommonResponse<Boolean>>

    @POST("/auth/enc/oauth/getExtClientInfo")
    suspend fun getExtClientInfo(): ApiResult<String>

    @POST("/user/userinfo/enc/set/info")
    fun updateUserInfo(@Body userDetailBean : UpdateUserInfoParams): Call<CommonResponse<String>>

    /**
     * Unlike the other paths, this one has no leading slash. Retrofit therefore resolves it under
     * the base URL's path instead of at the host root, so a base URL ending in /api/ gives
     * /api/user/userinfo/enc/getInfoFromAccount.
     */
    @POST("user/userinfo/enc/getInfoFromAccount")
    suspend fun getAccountUserInfo():ApiResult<AccountCenterUserInfo>
}
