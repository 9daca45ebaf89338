/*
 * A Retrofit service with two suspending POST calls for the member card: one queries the user's
 * login status, the other logs in with an access token.
 */
package unnamed

import com.hihonor.membercard.datasource.request.McRequest.LoginStatus
import com.hihonor.membercard.datasource.request.McRequest.MallLogin
import com.hihonor.membercard.datasource.response.McResponse.LoginStatus as McResponseLoginStatus
import com.hihonor.membercard.datasource.response.McResponse.MallLogin as McResponseMallLogin
import retrofit2.http.Body
import retrofit2.http.POST

interface MemberCardApi {
    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL.
     */
    @POST("secured/CCPC/EN/mcp/queryUserLoginStatus/4000")
    suspend fun queryUserLoginStatus(@Body loginStatus: LoginStatus): McResponseLoginStatus

    @POST("secured/CCPC/EN/mcp/accessTokenLogin/4000")
    suspend fun accessTokenLogin(@Body loginInfo: MallLogin): McResponseMallLogin
}
