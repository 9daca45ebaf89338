/*
 * Queries the metadata API for one project's records for the logged-in user, from just after
 * startTime up to now. It returns the success payload, or null for any other result.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.data.net.bean.SearchDCDataReq

internal suspend fun fetchProjectList(
    projectId: String,
    startTime: Long,
    metaDataName: String,
    limit: Int
): Any? {
    val searchDCDataReq = SearchDCDataReq().apply {
        this.projectId = projectId
        // Adding 1 moves the lower bound past startTime, so passing the last seen time fetches
        // only later records.
        this.startTime = startTime + 1L
        // The end time is the current time in epoch seconds, not milliseconds.
        this.endTime = (System.currentTimeMillis() / 1000L).toInt().toLong()
        this.metaDataName = metaDataName
        this.limit = limit
        uidList = arrayListOf(HnAccountManager.getAccountModelUserId().toString())
    }

    val metaDataApi = ApiServiceRegistry.getOrCreateApi(MetaDataApi::class.java)
    // Only a Success result counts; every other result type takes the null branch.
    val searchResponse: SuspendApiResult<*> = metaDataApi.searchMetaData(searchDCDataReq)
    return if (searchResponse is SuspendApiResult.Success<*>) {
        AppLogger.logInfo(
            "BPRepository",
            "HomeTabRepository|getProjectListFromCloud:detail data : $searchResponse "
        )
        searchResponse.data!!
    } else {
        AppLogger.logDebug(
            "BPRepository",
            "HomeTabRepository|getProjectListFromCloud:---get detail data failed. response = $searchResponse"
        )
        null
    }
}
