/*
 * When invoked, replaces the window's background with a fully transparent color drawable.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.view.Window

class TransparentBackgroundAction(private val window: Window) : Function0<Unit> {

    override fun invoke() {
        window.setBackgroundDrawable(ColorDrawable(0))
    }
}
