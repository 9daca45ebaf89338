/*
 * Retrofit interface for a member-center point-balance query. It sends a suspend POST whose six
 * arguments travel only as named HTTP headers. Returning Response lets callers inspect status and
 * body themselves instead of Retrofit throwing on non-2xx replies.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.response.PointsTotalBean
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST

interface PointsBalanceApi {

    @POST("/memberCenter/v1/queryPointBalanceV2")
    suspend fun queryPointBalance(
        @Header("isEncrypt") isEncrypt: String,
        @Header("userId") userId: String,
        @Header("VmallDeviceType") vmallDeviceType: String,
        @Header("VmallDeviceAccount") vmallDeviceAccount: String,
        @Header("VmallDevicePassword") vmallDevicePassword: String,
        @Header("VmallTimeStamp") vmallTimeStamp: String
    ): Response<PointsTotalBean>
}
