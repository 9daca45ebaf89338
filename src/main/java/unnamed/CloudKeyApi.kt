/*
 * Retrofit endpoint that fetches the cloud public key as a string, sent with header
 * isEncrypt:false.
 */
package unnamed

import com.dorbebex.health.library.network.CommonResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers

interface CloudKeyApi {
    @GET("/biz/openApi/system/getCloudPublicKey")
    @Headers("isEncrypt:false")
    fun getCloudPublicKey(): Call<CommonResponse<String>>
}
