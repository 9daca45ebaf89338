/*
 * Asks the metadata service, through the shared API registry, for a detail record. On success it
 * logs a masked copy of the data and returns it; otherwise it logs the whole response and returns
 * null.
 */
package unnamed

import com.dorbebex.research.library.data.net.bean.GetDcIdReq

suspend fun fetchProjectDetail(req: GetDcIdReq): Any? {
    val service = ApiServiceRegistry.getOrCreateApi(MetaDataApi::class.java)
    val result = service.getDcId(req)
    if (result is SuspendApiResult.Success) {
        Logger.logInfo(
            "BPRepository",
            "HomeTabRepository|getProjectListFromCloud:detail data = " + maskSecret(4, result.data.toString())
        )
        return result.data!!
    }
    Logger.logDebug(
        "BPRepository",
        "HomeTabRepository|getProjectListFromCloud:---get detail data failed. response = $result"
    )
    return null
}
