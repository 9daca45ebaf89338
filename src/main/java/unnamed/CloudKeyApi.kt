package unnamed

import com.dorbebex.health.library.network.CommonResponse
import retrofit2.http.GET as ApiPath
import retrofit2.http.Headers as ApiHeaders

interface CloudKeyApi {
    /**
     * The header marks this request as unencrypted; the response carries the public key as a
     * string.
     */
    @ApiPath("/biz/openApi/system/getCloudPublicKey")
    @ApiHeaders("isEncrypt:false")
    fun getCloudPublicKey(): ApiCall<CommonResponse<String>>
}
