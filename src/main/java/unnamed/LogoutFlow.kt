/*
 * Runs the stop-and-erase sequence as a flow body: push info is cleared first, then stopping and
 * logout run concurrently on IO, and one Boolean is emitted. False is emitted only when clearing
 * push info fails; otherwise true is emitted whatever the later two jobs return, since their
 * results are only logged.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MineRepository.handleStopAndCleanAll(collector: FlowCollector<Boolean>) {
    val cleanDeferred: Deferred<Boolean> = CoroutineScope(Dispatchers.IO).async {
        cleanUserPushInfo()
    }

    val isCleanDone: Boolean = cleanDeferred.await()
    // Returning here skips both stopping and logout when push cleanup reports false.
    if (isCleanDone.not()) return collector.emit(false)
    // 两个任务并发执行，均完成后才回调成功
    val stopAndCleanDeferred: Deferred<Boolean> = CoroutineScope(Dispatchers.IO).async {
        stopAndCleanAll()
    }
    val logoutDeferred: Deferred<Boolean> = CoroutineScope(Dispatchers.IO).async {
        accountRepository.value.logout(accountRepository.value.getLastUserId())
    }
    // Both jobs are already running, so awaiting them in turn waits for whichever finishes last.
    val isStopAndCleanAllDone = stopAndCleanDeferred.await()
    val isLogoutDone = logoutDeferred.await()
    AppLogger.logInfo(
        "MineRepository",
        "handleStopAndCleanAll:stopAndCleanAllDone=$isStopAndCleanAllDone,logoutDone=$isLogoutDone"
    )
    return collector.emit(true)
}

/** The stop-and-erase flow's body, as the about screen hands it to flow {}. */
class LogoutFlow(private val repo: MineRepository, continuation: Continuation<*>?) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) = repo.handleStopAndCleanAll(collector)
}
