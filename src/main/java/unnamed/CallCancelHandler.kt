package unnamed

/**
 * Any cancellation cause cancels the call; the cause itself is ignored.
 */
class CallCancelHandler constructor(private val apiCall: ApiCall<*>) : (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        apiCall.cancel()
    }
}
