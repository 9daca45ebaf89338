/*
 * Retrofit service with three suspending POST endpoints that page through devices, projects and
 * advertisements. Each endpoint takes a request bean serialized as the JSON body and returns an
 * ApiResult wrapping a CommonPageResponse of the matching item type.
 */
package unnamed

import com.dorbebex.health.library.network.CommonPageResponse
import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity
import com.dorbebex.research.module.device.repository.request.AdvertiseRequestBean
import com.dorbebex.research.module.device.repository.request.DeviceListRequestBean
import com.dorbebex.research.module.device.repository.request.ProjectListRequestBean
import com.dorbebex.research.module.device.repository.response.DeviceListBean
import com.dorbebex.research.module.device.repository.response.DeviceProjectBean
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface DeviceApi {
    /**
     * Every method declares the same two static headers, so a new endpoint must repeat them to get
     * the same request headers.
     */
    @Headers(
        "Content-Type:application/json",
        "isEncrypt:false"
    )
    @POST("/biz/openApi/deviceInfo/query")
    suspend fun queryDeviceList(@Body requestBean: DeviceListRequestBean): ApiResult<CommonPageResponse<DeviceListBean>>

    @Headers(
        "Content-Type:application/json",
        "isEncrypt:false"
    )
    @POST("/biz/deviceInfo/project/query")
    suspend fun queryProjectList(@Body requestBean: ProjectListRequestBean): ApiResult<CommonPageResponse<DeviceProjectBean>>

    /**
     * Here the annotations come in a different order than on the other two methods, but order has
     * no effect on the request Retrofit builds.
     */
    @POST("/biz/openApi/deviceInfo/advertisement")
    @Headers(
        "Content-Type:application/json",
        "isEncrypt:false"
    )
    suspend fun queryAdvertisement(@Body requestBean: AdvertiseRequestBean): ApiResult<CommonPageResponse<AdvertiseEntity>>
}
