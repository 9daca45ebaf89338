package unnamed

import com.dorbebex.health.library.util.TtsUtil

/**
 * Pushes a fixed flag into TtsUtil's touch-exploration flow, logging any failure instead of
 * throwing.
 */
class TtsStateEmitter(val state:Boolean) {
    suspend fun emit(){
        try {
            TtsUtil.touchExplorationState.emit(state)
        } catch (e: Exception) {
          AppLogger.logThrowable(e)
        }
    }
}
