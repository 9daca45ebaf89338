/*
 * A shared one-argument function object that ignores its argument and returns nothing.
 */
package unnamed

object NoOpLambda : (Any) -> Unit {
    override fun invoke(param: Any) {}
}
