/*
 * Runs the stop-service steps as a Boolean flow. It first clears the user's push info on IO, then
 * stops the app service and logs out the last user in parallel. It logs both results and emits
 * true. If push cleanup fails, it emits false and stops.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Boolean>.handleStopService(repo: MineRepository) {
    val clearLocalPush = CoroutineScope(Dispatchers.IO).async {
        repo.cleanUserPushInfo()
    }
    val cleanLocalPushEnd = clearLocalPush.await()
    // Only a push-cleanup failure yields false; the stop and logout results are logged but never
    // change the emitted value.
    if (!cleanLocalPushEnd) {
        emit(false)
        return
    }
    val stopService = CoroutineScope(Dispatchers.IO).async {
        repo.stopAppService()
    }
    // Started before either result is awaited, so stopping the service and logging out run at the
    // same time.
    val logoutLogin = CoroutineScope(Dispatchers.IO).async {
        (repo.accountRepository.value.logout(repo.accountRepository.value.getLastUserId()))
    }
    val stopServiceDone = stopService.await()
    val logoutDone = logoutLogin.await()
    AppLogger.logInfo(
        tag = "MineRepository",
        infoMessage = "handleStopService:stopServiceDone=$stopServiceDone," +
                "logoutDone=$logoutDone"
    )
    emit(true)
}

/** The stop-service flow's body, as the about screen hands it to flow {}. */
class StopServiceFlow(private val repo: MineRepository, continuation: Continuation<*>?) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) = collector.handleStopService(repo)
}
