package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Start and end insets of a view's window (system bars and display cutout), by layout direction;
 * null before the view has window insets.
 */
class BridgeListener {
    companion object {
        @JvmStatic
        fun getStartInset(view: View): Int? {
            val insets = sideInsets(view) ?: return null
            return if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) insets.right else insets.left
        }

        @JvmStatic
        fun getEndInset(view: View): Int? {
            val insets = sideInsets(view) ?: return null
            return if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) insets.left else insets.right
        }

        private fun sideInsets(view: View) = ViewCompat.getRootWindowInsets(view)?.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )
    }
}
