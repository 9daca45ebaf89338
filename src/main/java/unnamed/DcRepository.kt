package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.data.net.bean.GetDcIdReq
import com.dorbebex.research.library.data.rc.net.bean.DCReportReq
import com.dorbebex.research.library.data.rc.net.bean.DCSearchResponse

/** The search answer FetchDcDataTask hands back. */
typealias SearchDCDataResp = DCSearchResponse

/** The signed-in user's id, which the research-data searches and checks name. */
fun HnAccountManager.getAccountModelUserId(): String? = AccountUtils.getUserId(this)

fun HnAccountManager.getUserId(): String? = AccountUtils.getUserId(this)

/**
 * The DC-rate research data on the server, for DcDataUploadWorker: the data-collector id of a
 * device, the user's rows pulled after a time, and the upload of new rows.
 */
class DcRepository {
    private val api: DataCollectorApi get() = ApiServiceRegistry.getOrCreateApi(DataCollectorApi::class.java)

    /** Null when the server gave no id. */
    suspend fun getDcId(request: GetDcIdReq): String? {
        val result = api.requestDcId(request)
        AppLogger.logInfo("DCRepository", "getDcId result=$result")
        return (result as? SuspendApiResult.Success)?.data
    }

    suspend fun pullDcRate(limit: Int, timestamp: Long, type: String): DCSearchResponse? =
        FetchDcDataTask(limit, timestamp, type).execute()

    /** True when the server took the rows. */
    suspend fun uploadDcReport(request: DCReportReq): Boolean {
        val result = api.reportDcData(request)
        AppLogger.logInfo("DCRepository", "uploadDcReport result=$result")
        return result is SuspendApiResult.Success
    }
}
