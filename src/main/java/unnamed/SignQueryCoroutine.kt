/*
 * Queries sign status for agreement types 1540 and 1539 in one request, with both tagged with the
 * current region's country code. It returns the response data, or null on failure.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserSignQueryReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.SignQueryResp

suspend fun querySignInfo(): SignQueryResp? {
    val agrInfo1540 = UserSignQueryReq.QueryAgrInfo().apply {
        agrType = 1540
        branchId = 0
        // HK, CN, DE and RU map to their own codes; every other region is sent as US.
        country = when (AppContextHolder.currentRegion) {
            OverseasRegion.HK -> "HK"
            OverseasRegion.CN -> "CN"
            OverseasRegion.DE -> "DE"
            OverseasRegion.RU -> "RU"
            else -> "US"
        }
    }
    val agrInfo1539 = UserSignQueryReq.QueryAgrInfo().apply {
        agrType = 1539
        branchId = 0
        country = when (AppContextHolder.currentRegion) {
            OverseasRegion.HK -> "HK"
            OverseasRegion.CN -> "CN"
            OverseasRegion.DE -> "DE"
            OverseasRegion.RU -> "RU"
            else -> "US"
        }
    }
    val req =
        UserSignQueryReq().apply {
            agrInfo = mutableListOf<UserSignQueryReq.QueryAgrInfo>().apply {
                add(agrInfo1540)
                add(agrInfo1539)
            }
        }

    val apiService = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)

    // Only Success yields data. An ApiError is logged before returning null, and any other result
    // returns null without a log.
    return when (val result = apiService.querySign(req)) {
        is SuspendApiResult.Success -> {
            result.data
        }

        is SuspendApiResult.ApiError -> {
            AppLogger.logWithFallback(
                "PrivacyRepository",
                "querySignInfo fail $result",
                null
            )
            null
        }

        else -> {
            null
        }
    }
}
