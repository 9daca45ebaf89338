/*
 * Retrofit service for the data-collector endpoints: one call fetches a DC id, and two call the
 * report and search paths under enc. Retrofit generates the implementation from these annotations.
 */
package unnamed

import com.dorbebex.research.library.data.net.bean.GetDcIdReq
import com.dorbebex.research.library.data.net.bean.SearchDCDataReq
import com.dorbebex.research.library.data.rc.net.bean.DCReportReq
import com.dorbebex.research.library.data.rc.net.bean.DCSearchResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Each call posts a JSON body and suspends until an SuspendApiResult arrives.
 */
interface DataCollectorApi {

    /**
     * Only this call sends isEncrypt:false; the two enc calls send just the content type.
     */
    @Headers("Content-Type:application/json", "isEncrypt:false")
    @POST("/datar/dataCollector/getDcId")
    suspend fun requestDcId(@Body req: GetDcIdReq): SuspendApiResult<String>

    @Headers("Content-Type:application/json")
    @POST("/datar/metadata/enc/report")
    suspend fun reportDcData(@Body req: DCReportReq): SuspendApiResult<Boolean>

    @Headers("Content-Type:application/json")
    @POST("/datar/metadata/enc/search")
    suspend fun searchDcData(@Body rcReq: SearchDCDataReq): SuspendApiResult<DCSearchResponse>
}
