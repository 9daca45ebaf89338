/*
 * Invoking passes the stored channel id to the optional success callback.
 */
package unnamed

class ChannelSuccessAction(private val channelId: Int, private val successCallback: ((Int) -> Unit)?) :
    Function0<Unit> {
    override fun invoke() {
        successCallback?.invoke(channelId)
    }
}
