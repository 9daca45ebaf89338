/*
 * Emits the current elapsed-realtime reading into ActivityStack's start-time flow.
 */
package unnamed

import android.os.SystemClock

class ElapsedTimeEmitter {

    suspend fun run() {
        ActivityStack.startTimeFlow.emit(SystemClock.elapsedRealtime())
        val application = AppContextHolder.application
    }
}
