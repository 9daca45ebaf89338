/*
 * Declares two suspending Retrofit POST calls for the discover feed; each sends a JSON content
 * type and an isEncrypt:false header and returns its response wrapped in SuspendApiResult.
 */
package unnamed

import com.dorbebex.research.library.db.module.discover.entity.DiscoverListEntity
import com.dorbebex.research.module.discover.repository.network.bean.BizProjectResponse
import com.dorbebex.research.module.discover.repository.request.DiscoverListRequestBean
import retrofit2.http.POST
import retrofit2.http.Body
import retrofit2.http.Headers

interface DiscoverFeedApi {

    @POST("/biz/openApi/recommend/feed/v2/query4Scope")
    @Headers("Content-Type:application/json", "isEncrypt:false")
    suspend fun fetchDiscoverList(
        @Body request: DiscoverListRequestBean

    ): SuspendApiResult<DiscoverListEntity>

    /**
     * Unlike the feed query, this call sends no request body.
     */
    @POST("/biz/openApi/recommend/feed/v2/article")
    @Headers("Content-Type:application/json", "isEncrypt:false")
    suspend fun fetchArticle(): SuspendApiResult<BizProjectResponse>

}
