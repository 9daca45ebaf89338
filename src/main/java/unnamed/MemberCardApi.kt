package unnamed

import com.hihonor.membercard.datasource.request.McRequest.LoginStatus
import com.hihonor.membercard.datasource.request.McRequest.MallLogin
import com.hihonor.membercard.datasource.response.McResponse.LoginStatus as McResponseLoginStatus
import com.hihonor.membercard.datasource.response.McResponse.MallLogin as McResponseMallLogin
import retrofit2.http.Body as RequestPayload
import retrofit2.http.POST as PostEndpoint

/**
 * Both calls are suspending POSTs that send the request object as the body.
 */
interface MemberCardApi {
    @PostEndpoint("secured/CCPC/EN/mcp/queryUserLoginStatus/4000")
    suspend fun queryUserLoginStatus(@RequestPayload loginStatus: LoginStatus): McResponseLoginStatus

    @PostEndpoint("secured/CCPC/EN/mcp/accessTokenLogin/4000")
    suspend fun accessTokenLogin(@RequestPayload loginInfo: MallLogin): McResponseMallLogin
}
