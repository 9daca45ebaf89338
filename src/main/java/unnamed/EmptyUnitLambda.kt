/*
 * A shared no-argument function object that does nothing when invoked.
 */
package unnamed

object EmptyUnitLambda : () -> Unit {
    override fun invoke() {}
}
