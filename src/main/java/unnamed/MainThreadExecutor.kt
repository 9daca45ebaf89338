package unnamed

import android.os.Handler
import android.os.Looper

/** Hands work to the main thread, or to the shared pool for disk I/O. */
class MainThreadExecutor private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun postToMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    fun executeOnDiskIO(runnable: Runnable) {
        ThreadPools.EXECUTOR.execute(runnable)
    }

    companion object {
        private val shared by lazy { MainThreadExecutor() }

        @JvmStatic
        fun getInstance(): MainThreadExecutor = shared
    }
}

/** The same executor, as the member card's event posting names it. */
typealias EventBus = MainThreadExecutor
