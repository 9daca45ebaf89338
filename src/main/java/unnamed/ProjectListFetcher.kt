/*
 * Requests one metadata type for a project from the cloud, from just after a given timestamp up to
 * now, for the current user only. It returns the response data on success and null on any other
 * result.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.data.net.bean.SearchDCDataReq

class ProjectListFetcher(
    private val limit: Int,
    private val timestamp: Long,
    private val projectId: String,
    private val type: String
) {
    suspend fun fetch(): Any? {
        val request = SearchDCDataReq().apply {
            projectId = this@ProjectListFetcher.projectId
            // Starts one unit after timestamp, so the request begins past the given point.
            startTime = timestamp + 1
            // Current time in seconds, for example 5,250 ms becomes 5.
            endTime = (System.currentTimeMillis() / 1000L).toInt().toLong()
            metaDataName = type
            limit = this@ProjectListFetcher.limit
            uidList = ArrayList<String>().apply {
                add(
                    AccountUtils.getUserId(HnAccountManager).toString()
                )
            }
        }
        val api = ApiServiceRegistry
            .getOrCreateApi(MetaDataApi::class.java)
        // Every result other than Success is logged at debug level and yields null.
        when (val result = api.searchDayMetaData(request)) {
            is SuspendApiResult.Success -> {
                AppLogger.logInfo(
                    "BPRepository",
                    "HomeTabRepository|getProjectListFromCloud:detail data : $result "
                )
                return result.data!!
            }
            else -> {
                AppLogger.logDebug(
                    "BPRepository",
                    "HomeTabRepository|getProjectListFromCloud:---get detail data failed. " +
                            "response = $result"
                )
                return null
            }
        }
    }
}
