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
        BackgroundWork.execute()
    }

    launch {
        // IoTask is a compiled coroutine body; it runs on the IO dispatcher
        withContext(Dispatchers.IO, IoTask(null) as suspend CoroutineScope.() -> Unit)
    }
}
