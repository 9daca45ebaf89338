package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Settings' "check for updates": asks the server now; true when a newer version is found. */
class CheckNewVersionTask(continuation: Continuation<*>?) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = SwitchController.hasNewVersion()
}
