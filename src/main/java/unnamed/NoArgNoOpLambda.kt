/*
 * A single shared no-argument function that does nothing, for wherever a callback is required.
 */
package unnamed

object NoArgNoOpLambda : () -> Unit {
    override fun invoke() {
    }
}
