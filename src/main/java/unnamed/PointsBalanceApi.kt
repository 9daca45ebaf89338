package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.response.PointsTotalBean
import retrofit2.http.Header as RequestHeader
import retrofit2.http.POST as Endpoint

interface PointsBalanceApi {

    /**
     * All six headers are Strings, so numeric or flag values must be converted by the caller.
     */
    @Endpoint("/memberCenter/v1/queryPointBalanceV2")
    suspend fun queryPointBalance(
        @RequestHeader("isEncrypt") isEncrypt: String,
        @RequestHeader("userId") userId: String,
        @RequestHeader("VmallDeviceType") vmallDeviceType: String,
        @RequestHeader("VmallDeviceAccount") vmallDeviceAccount: String,
        @RequestHeader("VmallDevicePassword") vmallDevicePassword: String,
        @RequestHeader("VmallTimeStamp") vmallTimeStamp: String
    ): ApiResponse<PointsTotalBean>
}
