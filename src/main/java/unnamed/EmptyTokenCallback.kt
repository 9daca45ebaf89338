/*
 * A token callback that does nothing with the token it receives.
 */
package unnamed

internal object EmptyTokenCallback : (String) -> Unit {
    override fun invoke(token: String) {
    }
}
