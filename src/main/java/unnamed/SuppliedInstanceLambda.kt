/*
 * Shared singleton factory that builds a new SuppliedInstance on each call.
 */
package unnamed

class SuppliedInstanceLambda : () -> SuppliedInstance {
    companion object {
        val instance = SuppliedInstanceLambda()
    }

    override fun invoke() = SuppliedInstance()
}
