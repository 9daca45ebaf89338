package unnamed

/**
 * Passes the channel id to the optional success callback.
 */
class ChannelSuccessCallback(
    private val channelId: Int,
    private val successCallback: ((Int) -> Unit)?
) : () -> Unit {
    /**
     * Does nothing when no success callback was given.
     */
    override fun invoke() {
        successCallback?.invoke(channelId)
    }
}
