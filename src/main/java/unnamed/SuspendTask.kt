package unnamed

/** Work run from a coroutine. */
fun interface SuspendTask {
    suspend fun execute(): Any?
}
