package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The sign-status query PrivacySignManager launches after a sign-in: queries which agreements the
 * user [userId] has signed and emits the result on PrivacySignManager.signStatusFlow.
 */
class QueryUserSignInfoTask(
    private val userId: String?,
    private val signCallback: ((Int, String) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = userSignQuery(userId, signCallback)
}
