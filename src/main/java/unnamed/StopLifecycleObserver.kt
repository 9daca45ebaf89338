package unnamed

import androidx.lifecycle.Lifecycle
import com.hihonor.membercard.ui.view.MineCardEntryView

/** Hands the page's ON_STOP to the member card entry. */
class StopLifecycleObserver(private val view: MineCardEntryView) : () -> Unit {
    override fun invoke() = view.onLifecycleEvent(Lifecycle.Event.ON_STOP)
}
