/*
 * Retrofit interface declaring suspend calls to the research backend. It covers project pages from
 * a standard path and an openApi path, the friend list, and questionnaire answer lookups.
 */
package unnamed

import com.dorbebex.research.module.home.repository.net.bean.BizFriendResponse
import com.dorbebex.research.module.home.repository.net.bean.BizProjectResponse
import com.dorbebex.research.module.home.repository.net.bean.CheckQuestionnaireAnswerReq
import com.dorbebex.research.module.home.repository.net.bean.CheckQuestionnaireAnswerResp
import com.dorbebex.research.module.home.repository.net.bean.FriendListReq
import com.dorbebex.research.module.home.repository.net.bean.ProjectReq
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Every endpoint POSTs JSON with the header isEncrypt:false and wraps its result in SuspendApiResult.
 */
interface ResearchApiService {
    @Headers("Content-Type:application/json", "isEncrypt:false")
    @POST("/biz/project/page")
    suspend fun getProjectPage(@Body params: ProjectReq): SuspendApiResult<BizProjectResponse>

    /**
     * This call takes the same ProjectReq body and returns the same BizProjectResponse as
     * getProjectPage. The two differ only in the path they post to.
     */
    @Headers("Content-Type:application/json", "isEncrypt:false")
    @POST("/biz/openApi/project/page")
    suspend fun getOpenApiProjectPage(@Body params: ProjectReq): SuspendApiResult<BizProjectResponse>

    @Headers("Content-Type:application/json", "isEncrypt:false")
    @POST("/biz/friend/list")
    suspend fun getFriendList(@Body params: FriendListReq): SuspendApiResult<BizFriendResponse>

    /**
     * Unlike the other calls, this one accepts a nullable body and declares both the result
     * wrapper and its payload nullable. Callers must therefore handle null at both levels.
     */
    @Headers("Content-Type:application/json", "isEncrypt:false")
    @POST("/biz/questionnaire/answer/query")
    suspend fun queryQuestionnaireAnswer(@Body params: CheckQuestionnaireAnswerReq?): SuspendApiResult<CheckQuestionnaireAnswerResp?>?
}
