package unnamed

import com.dorbebex.research.library.db.module.discover.entity.DiscoverListEntity
import com.dorbebex.research.module.discover.repository.network.bean.BizProjectResponse
import com.dorbebex.research.module.discover.repository.request.DiscoverListRequestBean
import retrofit2.http.POST as f32
import retrofit2.http.Body as kk
import retrofit2.http.Headers as hs0

interface DiscoverFeedApi {

    /**
     * Both calls declare a JSON content type and isEncrypt:false.
     */
    @f32("/biz/openApi/recommend/feed/v2/query4Scope")
    @hs0("Content-Type:application/json", "isEncrypt:false")
    suspend fun fetchDiscoverList(
        @kk request: DiscoverListRequestBean

    ): SuspendApiResult<DiscoverListEntity>

    /**
     * Unlike fetchDiscoverList, this call sends no request body.
     */
    @f32("/biz/openApi/recommend/feed/v2/article")
    @hs0("Content-Type:application/json", "isEncrypt:false")
    suspend fun fetchArticle(): SuspendApiResult<BizProjectResponse>

}
