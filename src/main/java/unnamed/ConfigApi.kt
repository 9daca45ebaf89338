/*
 * Declares a Retrofit service whose two POST calls send the same config request as a JSON body.
 * Both return the raw response body as a String, one from a plain path and one from an encrypted
 * path.
 */
package unnamed

import com.dorbebex.research.library.remoteconfig.request.CommonConfigInfoRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Headers

interface ConfigApi {
    /**
     * Only this plain variant sends the isEncrypt:false header; the encrypted call below leaves it
     * out.
     */
    @POST("/biz/openApi/system/config/info/get")
    @Headers("Content-Type: application/json", "isEncrypt:false")
    suspend fun getConfigInfo(@Body request: CommonConfigInfoRequest): Response<String>

    @POST("/biz/openApi/system/enc/config/info/get")
    @Headers("Content-Type: application/json")
    suspend fun getEncryptedConfigInfo(@Body request: CommonConfigInfoRequest): Response<String>
}
