/*
 * Uploads a metadata report through MetaDataApi. On success it marks each reported entry in the
 * local DC report table by start time and device id. It returns true only for a success result;
 * API errors and any other result return false without touching the database.
 */
package unnamed

import com.dorbebex.research.library.data.net.bean.MetaDataReq
import com.dorbebex.research.library.dc.ResearchDataBase

class MetadataPusher {
    suspend fun pushMetadata(req: MetaDataReq): Boolean {
        val response = ApiServiceRegistry.getOrCreateApi(MetaDataApi::class.java)
            .reportMetaData(req)
        AppLogger.logWarn("BPRepository", " push result  ---->>>>>>>>>>> : $response ")
        when (response) {
            is SuspendApiResult.Success -> {
                AppLogger.logWarn("BPRepository", "pushMetadata Success")
                // A null list still counts as success: it returns true with nothing marked.
                req.list?.forEach {
                    ResearchDataBase.getInstance()!!.getDCReportDao().markReported(it.startTime, it.deviceId)
                }
                return true
            }

            is SuspendApiResult.ApiError -> {
                AppLogger.logError("BPRepository", "pushMetadata failed")
            }

            else -> {
                AppLogger.logInfo("BPRepository", "pushMetadata unknown response")
            }
        }
        return false
    }

}
