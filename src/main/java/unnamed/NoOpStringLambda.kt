/*
 * A single shared function that takes a String and ignores it.
 */
package unnamed

object NoOpStringLambda : (String) -> Unit {
    override fun invoke(it: String) {}
}
