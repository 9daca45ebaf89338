package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.FlowCollector

/**
 * Clears the local push info first and stops with false if that fails. Service stop and logout
 * then run in parallel, and their results are only logged.
 */
suspend fun FlowCollector<Boolean>.handleStopService(repo: MineRepository) {
    val clearLocalPush = CoroutineScope(Dispatchers.IO).async {
        repo.cleanUserPushInfo()
    }
    val cleanLocalPushEnd = clearLocalPush.await()
    if (!cleanLocalPushEnd) {
        emit(false)
        return
    }
    val stopService = CoroutineScope(Dispatchers.IO).async {
        repo.stopAppService()
    }
    val logoutLogin = CoroutineScope(Dispatchers.IO).async {
        (repo.accountRepository.value.logout(repo.accountRepository.value.lastUserId))
    }
    val stopServiceDone = stopService.await()
    val logoutDone = logoutLogin.await()
    AppLogger.logInfo(
        tag = "MineRepository",
        content = "handleStopService:stopServiceDone=$stopServiceDone," +
                "logoutDone=$logoutDone"
    )
    // Emits true even if stopping the service or logging out fails.
    emit(true)
}
