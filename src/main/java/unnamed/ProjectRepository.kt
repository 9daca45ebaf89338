package unnamed

import com.dorbebex.research.module.home.repository.net.bean.BizFriendResponse
import com.dorbebex.research.module.home.repository.net.bean.BizProjectResponse
import com.dorbebex.research.module.home.repository.net.bean.CheckQuestionnaireAnswerResp
import kotlinx.coroutines.coroutineScope

/** The home tab's server calls: the study list, the relatives list and a questionnaire's answer. */
class ProjectRepository {
    suspend fun loadHomeProjects(): BizProjectResponse? =
        HomeProjectListLoader().getProjectListFromCloud() as BizProjectResponse?

    suspend fun fetchFriendList(): BizFriendResponse? =
        coroutineScope { FetchFriendListLambda()(this) } as BizFriendResponse?

    suspend fun checkQuestionnaireAnswer(projectId: String, questionnaireType: Int): CheckQuestionnaireAnswerResp? =
        CheckQuestionnaireAnswerTask(projectId, questionnaireType).execute()
}
