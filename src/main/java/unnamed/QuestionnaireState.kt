package unnamed

import com.dorbebex.research.module.home.repository.net.bean.CheckQuestionnaireAnswerResp
import kotlinx.coroutines.coroutineScope

/** @suppress */
public class QuestionnaireState {
    var questionnaireAnswer: CheckQuestionnaireAnswerResp? = null

    /**
     * Created on first access and reused by this state afterwards.
     */
    val repositoryLazy: Lazy<ProjectRepository> = lazy { ProjectRepository() }

    /** Opens a joined blood-pressure study at the page its calibration and questionnaire call for. */
    suspend fun toProjectDetail(projectId: String) = coroutineScope { BpProjectDetailRouteLambda(this@QuestionnaireState, projectId)(this) }

    suspend fun toDemoProjectDetail(projectId: String) = BpProjectDetailClickHandler(projectId)

    /** Joining goes through the study's authorisation page. */
    suspend fun toProjectJoin(projectId: String) = openAuthWebPage(projectId)

    suspend fun toDemoProjectJoin(projectId: String) = BpProjectDemoAction(projectId).run()
}
