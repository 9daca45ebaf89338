package unnamed

import com.dorbebex.research.library.data.net.bean.DayMetaDataResp
import com.dorbebex.research.library.data.net.bean.GetDcIdReq
import com.dorbebex.research.library.data.net.bean.MetaDataReq
import com.dorbebex.research.library.data.net.bean.MetaDataResp
import com.dorbebex.research.library.data.net.bean.SearchDCDataReq
import retrofit2.http.POST as f32
import retrofit2.http.Body as kk
import retrofit2.http.Headers as hs0

interface MetaDataApi {
    @f32("/datar/metadata/enc/report")
    @hs0("Content-Type:application/json")
    suspend fun reportMetaData(@kk req: MetaDataReq): SuspendApiResult<Boolean>

    /**
     * Only getDcId carries isEncrypt:false; the other calls leave it out.
     */
    @f32("/datar/dataCollector/getDcId")
    @hs0("Content-Type:application/json","isEncrypt:false")
    suspend fun getDcId(@kk req: GetDcIdReq): SuspendApiResult<String>

    @f32("/datar/metadata/enc/search")
    @hs0("Content-Type:application/json")
    suspend fun searchMetaData(@kk rcReq: SearchDCDataReq): SuspendApiResult<MetaDataResp>

    /**
     * Uses the same endpoint as searchMetaData; only the decoded response type differs.
     */
    @f32("/datar/metadata/enc/search")
    @hs0("Content-Type:application/json")
    suspend fun searchDayMetaData(@kk rcReq: SearchDCDataReq): SuspendApiResult<DayMetaDataResp>
}
