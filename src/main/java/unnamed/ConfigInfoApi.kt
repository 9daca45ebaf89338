package unnamed

import com.dorbebex.research.module.web.webbridge.repository.network.request.ConfigInfoReq
import com.dorbebex.research.module.web.webbridge.repository.network.response.WhiteUrlBean
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/** The web container's allow-lists as the config service answers them (lists by key). */
typealias ConfigInfoResp = WhiteUrlBean

/** The config service as the web module asks it (FetchConfigInfoCoroutine, the URL allow-list). */
interface ConfigInfoApi {
    @POST("/biz/openApi/system/config/info/get")
    @Headers("Content-Type: application/json", "isEncrypt:false")
    suspend fun getConfigInfo(@Body request: ConfigInfoReq): SuspendApiResult<ConfigInfoResp>
}
