/*
 * Requests a DC id from the cloud API for the given request and returns its data on success. Any
 * other result is logged at debug level and gives null.
 */
package unnamed

import com.dorbebex.research.library.data.net.bean.GetDcIdReq

class DcProjectDetailFetcher(private val req: GetDcIdReq) {
    suspend operator fun invoke(): Any? {
        val result = ApiServiceRegistry.getOrCreateApi(DataCollectorApi::class.java).requestDcId(req)
        return if (result is ApiResult.Success<*>) {
            AppLogger.logInfo(
                "DCRepository",
                "HomeTabRepository|getProjectListFromCloud:detail data = ${DnsCacheHelper.maskSecret(4, result.data.toString())}"
            )
            // A success that carries null data throws here instead of returning null.
            result.data!!
        } else {
            AppLogger.logDebug("DCRepository", "HomeTabRepository|getProjectListFromCloud:---get detail data failed. response = $result")
            null
        }
    }
}
