/*
 * Pulls data-collector records of one metadata type for the current account, in a window starting
 * just after a given timestamp and ending now. The request is filled field by field and sent once;
 * the success body is returned, and any other result is logged and becomes null.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.data.net.bean.SearchDCDataReq

class FetchDcDataTask(private val limit: Int, private val timestamp: Long, private val type: String) {
    suspend fun execute(): SearchDCDataResp? {
        AppLogger.logInfo("DCRepository", " start pull ")
        val searchDCDataReq = SearchDCDataReq()
        searchDCDataReq.projectId = "00000000000001848551712063885312"
        // The +1 leaves out the record at the given timestamp itself, e.g. 1000 gives 1001.
        // endTime is the current time in whole seconds (millis / 1000), so the window only lines
        // up when timestamp uses the same unit.
        searchDCDataReq.startTime = timestamp + 1
        searchDCDataReq.endTime = System.currentTimeMillis() / 1000
        searchDCDataReq.metaDataName = type
        searchDCDataReq.limit = limit

        // The uid list holds exactly one entry, the current account's user id as text.
        val uidList = ArrayList<String>()
        uidList.add(HnAccountManager.getAccountModelUserId().toString())
        searchDCDataReq.uidList = uidList

        val dcApi = ApiServiceRegistry.getOrCreateApi(DataCollectorApi::class.java)

        val response = dcApi.searchDcData(searchDCDataReq)
        if (response is SuspendApiResult.Success) {
            AppLogger.logInfo("DCRepository", "HomeTabRepository|getProjectListFromCloud:detail data : $response ")
            return response.data!!
        } else {
            AppLogger.logDebug("DCRepository", "HomeTabRepository|getProjectListFromCloud:---get detail data failed. response = $response")
        }
        return null
    }

}
