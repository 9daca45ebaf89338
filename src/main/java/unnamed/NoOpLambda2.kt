package unnamed

/**
 * Stateless singleton that does nothing when invoked, so one instance can be shared.
 */
object NoOpLambda2 : () -> Unit {
    override fun invoke() {
    }
}
