package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The signing PrivacySignManager.handleSign launches: saves the user's signature of [agrTypes]
 * (1539 privacy statement, 1540 user agreement) and tells the modules.
 */
class SignHandleTask(
    private val agrTypes: List<Int>,
    private val signCallback: ((Int, String) -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = privacySignCoroutine(agrTypes, signCallback)
}
