/*
 * Retrofit endpoints for reporting and searching metadata and for fetching a collector id; each
 * one posts a JSON body and suspends until a SuspendApiResult arrives.
 */
package unnamed

import com.dorbebex.research.library.data.net.bean.DayMetaDataResp
import com.dorbebex.research.library.data.net.bean.GetDcIdReq
import com.dorbebex.research.library.data.net.bean.MetaDataReq
import com.dorbebex.research.library.data.net.bean.MetaDataResp
import com.dorbebex.research.library.data.net.bean.SearchDCDataReq
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Headers

interface MetaDataApi {
    @POST("/datar/metadata/enc/report")
    @Headers("Content-Type:application/json")
    suspend fun reportMetaData(@Body req: MetaDataReq): SuspendApiResult<Boolean>

    /**
     * Only this call also sends the isEncrypt:false header.
     */
    @POST("/datar/dataCollector/getDcId")
    @Headers("Content-Type:application/json","isEncrypt:false")
    suspend fun getDcId(@Body req: GetDcIdReq): SuspendApiResult<String>

    @POST("/datar/metadata/enc/search")
    @Headers("Content-Type:application/json")
    suspend fun searchMetaData(@Body rcReq: SearchDCDataReq): SuspendApiResult<MetaDataResp>

    /**
     * Uses the same path and request type as searchMetaData; only the response is parsed
     * differently, as DayMetaDataResp.
     */
    @POST("/datar/metadata/enc/search")
    @Headers("Content-Type:application/json")
    suspend fun searchDayMetaData(@Body rcReq: SearchDCDataReq): SuspendApiResult<DayMetaDataResp>
}
