package unnamed

class CancelOnExceptionHandler(private val cancelable: ApiCall<*>) : (Throwable?) -> Unit {
    /**
     * Cancels the call whatever the argument is, including null.
     */
    override fun invoke(p1: Throwable?) {
        cancelable.cancel()
    }
}
