/*
 * A shared receiver for dialog scopes that changes nothing, for use where a configuration function
 * is required.
 */
package unnamed

object NoOpAction : Function1<ImageLoader.DialogScope, Unit> {
    // Empty configuration block
    override fun invoke(dialogScope: ImageLoader.DialogScope) {
    }
}
