package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserSignSaveReq
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The signing PrivacySignManager.handleProjectSign launches: saves the user's signature of a
 * project's changed agreements ([signInfos]) and calls [signCallback] with 1 (saved) or 0.
 */
class ProjectSignHandleTask(
    private val signInfos: List<UserSignSaveReq.UserSignInfo>,
    private val signCallback: ((Int, String) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = userSignSaveCoroutine(signInfos)
        AppLogger.logInfo("PrivacySignManager", "PROJECT_SIGNED_PRIVACY: $result")
        signCallback?.invoke(if (result) 1 else 0, if (result) "签署成功" else "签署失败")
    }
}
