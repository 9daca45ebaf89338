package unnamed

import kotlin.coroutines.Continuation

/** The demo build's start jobs that launchTasks runs: the BP study join, and the demo BP data. */
object BackgroundWork {
    suspend fun execute() = StudyJoinManager.innerCheckAndJoin()
}

/** The demo BP data job as the coroutine body launchTasks runs on the IO dispatcher. */
internal fun IoTask(completion: Continuation<Unit>?): suspend (kotlinx.coroutines.CoroutineScope) -> Unit =
    GenerateBpDemoDataCoroutine()
