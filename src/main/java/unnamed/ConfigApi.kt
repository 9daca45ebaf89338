package unnamed

import com.dorbebex.research.library.remoteconfig.request.CommonConfigInfoRequest
import retrofit2.http.POST as GetApi
import retrofit2.http.Headers as HeaderValues

interface ConfigApi {
    @GetApi("/biz/openApi/system/config/info/get")
    @HeaderValues("Content-Type: application/json", "isEncrypt:false")
    suspend fun getConfigInfo(@Body request: CommonConfigInfoRequest): ApiResponse<String>

    @GetApi("/biz/openApi/system/enc/config/info/get")
    @HeaderValues("Content-Type: application/json")
    suspend fun getEncryptedConfigInfo(@Body request: CommonConfigInfoRequest): ApiResponse<String>
}
