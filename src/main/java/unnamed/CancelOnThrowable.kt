package unnamed

/**
 * Cancels the call on any Throwable; the Throwable itself is ignored.
 */
class CancelOnThrowable(private val apiCall: ApiCall<*>) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        apiCall.cancel()
    }
}
