/*
 * A singleton no-argument function that does nothing and returns Unit.
 */
package unnamed

object EmptyUnitProvider : () -> Unit {
    override fun invoke() = Unit
}
