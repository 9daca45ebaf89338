package unnamed

class ChannelSuccessLambda3(private val channelId: Int, private val successCallback: ((Int) -> Unit)?) : () -> Unit {
    /**
     * Does nothing when successCallback is null. Otherwise it passes the stored channelId.
     */
    override fun invoke() {
        successCallback?.invoke(channelId)
    }
}
