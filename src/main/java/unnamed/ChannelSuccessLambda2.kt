package unnamed

/** @suppress */
public class ChannelSuccessLambda2(private val channelId: Int, private val successCallback: ((Int) -> Unit)?) : () -> Unit {
    override fun invoke() {
        // A null callback makes this a no-op; otherwise it gets the fixed channelId.
        successCallback?.invoke(channelId)
    }
}
