package unnamed

import androidx.lifecycle.Observer
import com.dorbebex.health.library.util.SingleLiveEvent

/**
 * SingleLiveEvent's observer: hands a value on only while the event is pending, and clears the
 * flag, so each value set reaches one observer once.
 */
class ObserverWrapper<T>(
    private val event: SingleLiveEvent<T>,
    private val observer: Observer<in T>,
) : (T) -> Unit {
    override fun invoke(value: T) {
        if (event.pending.compareAndSet(true, false)) {
            observer.onChanged(value)
        }
    }
}
