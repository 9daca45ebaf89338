package unnamed

import com.dorbebex.research.module.home.repository.net.bean.CheckQuestionnaireAnswerResp

/** @suppress */
public class QuestionnaireState {
    var questionnaireAnswer: CheckQuestionnaireAnswerResp? = null

    /**
     * Created on first access and reused by this state afterwards.
     */
    val repositoryLazy: Lazy<ProjectRepository> = lazy { ProjectRepository() }
}
