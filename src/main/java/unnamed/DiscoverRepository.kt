/*
 * Fetches discover-tab data over the network. The list call makes a single attempt, returns null
 * on any non-success result, and copies successful data into the Room database. The project call
 * makes up to four attempts with half-second pauses, then returns the first successful payload or
 * null.
 */
package unnamed

import androidx.room.withTransaction
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.module.discover.entity.DiscoverListEntity
import com.dorbebex.research.module.discover.repository.network.bean.BizProjectResponse
import com.dorbebex.research.module.discover.repository.request.DiscoverListRequestBean
import kotlinx.coroutines.delay

/**
 * 发现Tab页面数据存储仓库
 */
class DiscoverRepository {
    /**
     * 请求列表数据
     */
    suspend fun fetchDiscoverList(requestBean: DiscoverListRequestBean): DiscoverListEntity? {
        val result = try {
            // A thrown exception becomes a null result, which the success check below treats like
            // any other failure.
            ApiServiceRegistry.getOrCreateApi(DiscoverFeedApi::class.java).fetchDiscoverList(requestBean)
        } catch (e: Exception) {
            val error = AppLogger.describeError(e)
            AppLogger.logDebug("DiscoverRepository", error)
            null
        }
        AppLogger.logInfo("DiscoverRepository", "requestDiscoverList requestBean=$requestBean")
        // Thrown exceptions and non-success results both end here with null. Only ApiError carries
        // a type and code worth logging.
        if (result !is SuspendApiResult.Success) {
            if (result is SuspendApiResult.ApiError) {
                AppLogger.logError("DiscoverRepository","loadDevPrdList fail: type = ${result.type}, number = ${result.code}")
            }
            return null
        }
        val resultList = result.data
        // A response flagged first replaces the cached list: the table is cleared before the new
        // data is inserted, in one transaction, so first pages that arrive together leave one row.
        HnAppDataBase.getInstance()?.withTransaction {
            // A null first flag counts as not first, so that response is added without clearing
            // the table.
            if (resultList?.first == true) {
                HnAppDataBase.getInstance()?.discoverListDao?.deleteAll()
            }
            if (resultList != null) {
                HnAppDataBase.getInstance()?.discoverListDao?.insert(resultList)
            }
        }
        return resultList
    }

    /**
     * 请求文章列表数据，失败时最多重试3次
     */
    suspend fun fetchBizProjects(): BizProjectResponse? {
        val maxRetries = 3
        // repeat runs maxRetries + 1 times, so attempts 0 to 3 make four requests in all.
        repeat(maxRetries + 1) { attempt ->
            try {
                val result = ApiServiceRegistry.getOrCreateApi(DiscoverFeedApi::class.java).fetchArticle()
                AppLogger.logInfo("DiscoverRepository", "requestArticleList attempt=$attempt result=$result")
                if (result is SuspendApiResult.Success) {
                    return result.data
                } else if (result is SuspendApiResult.ApiError) {
                    AppLogger.logError("DiscoverRepository", "Request failed: type=${result.type}, code=${result.code}")
                }
            } catch (e: Exception) {
                val error = ExceptionText.appendErrorMessage(e, StringBuilder("Request error: "))
                AppLogger.logDebug("DiscoverRepository", error)
            }
            // No pause follows the last attempt, so a full failure waits 3 × 500 ms = 1.5 s in
            // pauses before returning null.
            if (attempt < maxRetries) {
                delay(500L)
            }
        }
        AppLogger.logDebug("DiscoverRepository", "All retries failed.")
        return null
    }
}
