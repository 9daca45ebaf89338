package unnamed

import java.util.ArrayList

/**
 * ResultTask's listener notification on the main thread (kind 3 of MultiTaskRunnable before the
 * merged runnables were split by owner). The target must be a ResultTask.
 */
class ResultTaskNotifyRunnable(@JvmField val target: Any) : java.lang.Runnable {
    override fun run() {
        (target as ResultTask<Any?>).run {
            // When there is no result yet, run() does nothing.
            result?.let {
                val value = it.value
                // A non-null value goes to the success listeners. Otherwise the exception
                // goes to the failure listeners.
                if (value != null) {
                    synchronized(this@run) {
                        // The copy lets a listener add or remove listeners during its
                        // callback without a ConcurrentModificationException.
                        ArrayList(successListeners).forEach { listener ->
                            listener.onResult(value)
                        }
                    }
                } else {
                    val exception = it.exception
                    synchronized(this@run) {
                        val listeners = ArrayList(failureListeners)
                        // With no failure listener the error is logged instead of being
                        // lost.
                        if (listeners.isEmpty()) {
                            LottieLogger.warn(
                                "Lottie encountered an error but no failure listener was added:",
                                exception
                            )
                        } else {
                            listeners.forEach{ listener ->
                                listener.onResult(exception)
                            }
                        }
                    }
                }
            }
        }
    }
}
