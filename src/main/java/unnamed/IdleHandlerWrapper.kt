package unnamed

import android.os.MessageQueue

/**
 * An IdleHandler that runs a callback once when the message queue becomes idle and then removes itself.
 *
 * @param block The block of code to be executed by this idle handler.
 */
class IdleHandlerWrapper(private val block: () -> Any?) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        block()
        // Returning false removes this handler after one run; the block's result is discarded.
        return false
    }
}
