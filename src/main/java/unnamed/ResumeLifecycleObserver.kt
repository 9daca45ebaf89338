package unnamed

import androidx.lifecycle.Lifecycle
import com.hihonor.membercard.ui.view.MineCardEntryView

/** Hands the page's ON_RESUME to the member card entry. */
class ResumeLifecycleObserver(private val view: MineCardEntryView) : () -> Unit {
    override fun invoke() = view.onLifecycleEvent(Lifecycle.Event.ON_RESUME)
}
