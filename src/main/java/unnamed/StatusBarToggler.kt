/*
 * When run, hides or shows the status bars through the given insets controller, depending on
 * toHide.
 */
package unnamed

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

internal class StatusBarToggler(
    private val toHide: Boolean, private val controller: WindowInsetsControllerCompat
) : Runnable {
    override fun run() {
        if (this.toHide) controller.hide(WindowInsetsCompat.Type.statusBars())
        else controller.show(WindowInsetsCompat.Type.statusBars())
    }
}
