/*
 * Asks the research API whether answers exist for one project and questionnaire type, returning
 * the response body on success and null on any other result. invoke lets the task run as a suspend
 * lambda, ignoring the given scope and delegating to execute.
 */
package unnamed

import com.dorbebex.research.module.home.repository.net.bean.CheckQuestionnaireAnswerReq
import com.dorbebex.research.module.home.repository.net.bean.CheckQuestionnaireAnswerResp

class CheckQuestionnaireAnswerTask(private val projectId: String, private val questionnaireType: Int) :
    suspend (kotlinx.coroutines.CoroutineScope) -> CheckQuestionnaireAnswerResp? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = execute()

    suspend fun execute(): CheckQuestionnaireAnswerResp? {
        val checkQuestionnaireAnswerReq = CheckQuestionnaireAnswerReq(projectId, questionnaireType)
        val api = ApiServiceRegistry.getOrCreateApi(ResearchApiService::class.java)
        val response = api.queryQuestionnaireAnswer(checkQuestionnaireAnswerReq)
        return if (response is SuspendApiResult.Success) {
            val data = response.data
            // The body's string form goes through maskSecret before it is logged at info level. A
            // failure logs the whole result at debug level and returns null rather than throwing.
            AppLogger.logInfo(
                "HomeTabRepository",
                "HomeTabRepository|checkQuestionnaireAnswer:detail data = ${maskSecret(4, data.toString())}"
            )
            data
        } else {
            AppLogger.logDebug(
                "HomeTabRepository",
                "HomeTabRepository|checkQuestionnaireAnswer:---get detail data failed. response = $response"
            )
            null
        }
    }
}
