/*
 * Calls the optional success callback with the stored channel id. It does nothing when no callback
 * is set.
 */
package unnamed

class ChannelSuccessLambda(
    private val channelId: Int,
    private val successCallback: ((Int) -> Unit)?
) : () -> Unit {

    override fun invoke() {
        successCallback?.invoke(channelId)
    }
}
