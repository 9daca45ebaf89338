/*
 * A Runnable that, when run, applies one fixed UI action to target, chosen by the integer type.
 */
package unnamed

import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.constraintlayout.helper.widget.Carousel
import androidx.fragment.app.DefaultSpecialEffectsController
import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog
import com.dorbebex.research.module.mine.widget.AppUpgradeTipsDialog
import com.reactnativepagerview.NestedScrollableHost

class DeferredAction(
    private val target: Any?,
    private val type: Int
) : Runnable {

    override fun run() {
        // The casts are unchecked, so target must match its type code: 0 a ComponentActivity, 1 a
        // Surface, 2 a Carousel, 3 an ArrayList, 4 and 5 the named dialogs. Any other value,
        // negatives included, expects a NestedScrollableHost.
        when (type) {
            0 -> (target as ComponentActivity).invalidateMenu()
            1 -> (target as Surface).release()
            2 -> Carousel.a(target as Carousel)
            3 -> DefaultSpecialEffectsController.g(target as ArrayList<*>)
            4 -> CommonTitleAndBottomDialog.updateScrollHeightByContent(target as CommonTitleAndBottomDialog)
            5 -> AppUpgradeTipsDialog.runFitLayout(target as AppUpgradeTipsDialog)
            else -> {
                val host = target as NestedScrollableHost
                host.didSetInitialIndex = true
            }
        }
    }
}
