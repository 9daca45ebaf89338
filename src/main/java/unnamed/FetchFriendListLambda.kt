/*
 * Suspending block that fetches the friend list from the research API. It returns the payload on
 * success and null on any other result, logging in both cases.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.module.home.repository.net.bean.FriendListReq
import kotlinx.coroutines.CoroutineScope

private const val TAG = "HomeTabRepository"

class FetchFriendListLambda : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // The account value can be null, and the log then shows a null device id.
        val homeScene = HnAccountManager.getAccountModel().value
        logInfo(
            TAG,
            "getFriendListFromCloud ,user=${homeScene?.deviceId}"
        )
        val req = FriendListReq()

        //获取好友列表
        return when (val response = ApiServiceRegistry.getOrCreateApi(ResearchApiService::class.java).getFriendList(req)) {
            is SuspendApiResult.Success -> {
                // The payload is passed through maskSecret before logging.
                logInfo(TAG, "HomeTabRepository|getFriendListFromCloud:detail data = ${
                    LogMaskUtils.maskSecret(4, response.data.toString())}"
                )
                response.data
            }
            else -> {
                // Every non-success result is logged only at debug level and collapses to null, so
                // callers cannot tell the kinds of error apart.
                logDebug(TAG, "HomeTabRepository|getFriendListFromCloud:---get detail data failed. response = $response")
                null
            }
        }

    }
}
