package unnamed

import android.widget.Toast
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Shows [msg] as a toast (long when [isLong]). It is the body of a coroutine launched on the main
 * dispatcher, or run directly on the main thread. [completion] is the continuation some callers
 * hand in; it is not used.
 */
class NetworkErrorToastTask(
    private val msg: String?,
    private val isLong: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit, Runnable {

    override suspend fun invoke(scope: CoroutineScope) = run()

    override fun run() {
        Toast.makeText(AppContextHolder.getContext(), msg, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
