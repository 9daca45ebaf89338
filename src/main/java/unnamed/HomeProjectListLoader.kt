/*
 * Fetches the home project list from the cloud, choosing the endpoint by login state, and returns
 * the response data or null.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.module.home.repository.net.bean.ProjectReq

class HomeProjectListLoader {

    suspend fun getProjectListFromCloud(): Any? {
        // The account is read only for the log line; it does not choose the endpoint.
        val account = HnAccountManager.getAccountModel().value as AccountModel?
        AppLogger.logInfo(
            "HomeTabRepository",
            ConcatUtil.concat("getProjectListFromCloud ,user=", account?.userId),
        )
        val projectReq = ProjectReq()
        // The same empty ProjectReq goes to getProjectPage when logged in and to
        // getOpenApiProjectPage otherwise, so the result follows isLogin() at call time.
        val detailResp = if (HnAccountManager.isLogin()) {
            Apis.getApi(ResearchApiService::class.java).getProjectPage(projectReq)

        } else {
            Apis.getApi(ResearchApiService::class.java).getOpenApiProjectPage(projectReq)
        }
        // Only SuspendApiResult.Success yields data; any other result is logged and null is returned.
        return if (detailResp is SuspendApiResult.Success<*>) {
            AppLogger.logInfo(
                "HomeTabRepository",
                "HomeTabRepository|getProjectListFromCloud:detail data = " + LogFormatter.format(4, detailResp.data.toString()),
            )
            detailResp.data
        } else {
            AppLogger.logDebug(
                "HomeTabRepository",
                "HomeTabRepository|getProjectListFromCloud:---get detail data failed. response = $detailResp",
            )
            null
        }
    }
}
