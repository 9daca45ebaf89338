package unnamed

import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The member-centre API on MC_URL; type is "card" or "badge" after the configured card type. */
interface McCardService {
    @POST("{type}/memberLogin")
    suspend fun memberLogin(@Path("type") type: String, @Body request: McRequest.MemberLogin): McResponse.MemberLogin

    @POST("{type}/cardInfo")
    suspend fun getCardInfo(@Path("type") type: String, @Body request: McRequest.CardInfo): McResponse.CardInfo
}
