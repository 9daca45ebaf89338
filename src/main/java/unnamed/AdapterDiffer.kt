/*
 * Keeps a list adapter, its diff settings and a set of change listeners, and sends change notices:
 * notifyListeners calls each registered listener in turn and then runs an optional completion
 * callback. The executor for main-thread work comes from the settings, or posts to the main looper
 * when none is set.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.hihonor.android.support.adapter.base.BaseQuickAdapter
import com.hihonor.android.support.adapter.base.diff.BrvahListUpdateCallback
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

class AdapterDiffer<T>(
    private val adapter: BaseQuickAdapter<T, *>,
    private val config: DiffConfig<T>
) {
    private val listUpdateCallback = BrvahListUpdateCallback(adapter)
    /**
     * A MainThreadExecutor is built either way, but it is used only when config.mainExecutor is
     * null.
     */
    private val mainExecutor: Executor =
        MainThreadExecutor().let { config.mainExecutor ?: it }
    private val listeners: CopyOnWriteArrayList<ChangeListener> =
        CopyOnWriteArrayList<ChangeListener>()
    private var generation: Int = 0

    fun notifyListeners(oldList: List<T>?, callback: Runnable?) {
        // CopyOnWriteArrayList iterates over a snapshot, so adding or removing a listener during
        // onChanged neither throws nor affects this round.
        for (listener: ChangeListener in this.listeners) {
            this.adapter.data
            listener.onChanged()
        }
        if (callback != null) {
            callback.run()
        }
    }

    class MainThreadExecutor : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
