package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts two independent children of this scope; neither waits for the other.
 */
fun CoroutineScope.launchTasks() {
    launch {
        StudyJoinManager.innerCheckAndJoin()
    }

    launch {
        // The demo BP data is generated on the IO dispatcher
        withContext(Dispatchers.IO, GenerateBpDemoDataCoroutine())
    }
}
