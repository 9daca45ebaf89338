/*
 * Publishes the current elapsed-realtime milliseconds to ActivityStack's stop-time flow.
 */
package unnamed

import android.os.SystemClock

suspend fun emitStopTime() {
    ActivityStack.stopTimeFlow.emit(SystemClock.elapsedRealtime())
}
