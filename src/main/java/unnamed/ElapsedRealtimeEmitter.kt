package unnamed

import android.os.SystemClock

class ElapsedRealtimeEmitter {

    /**
     * Emits milliseconds since boot, including deep sleep, so wall-clock changes don't affect it.
     */
    suspend fun emitElapsedRealtime() {
        ActivityStack.startTimeFlow.emit(SystemClock.elapsedRealtime())
        // read only; the value is not used
        AppContextHolder.application
    }

}
