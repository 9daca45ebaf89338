/*
 * Hands each view's window insets back unchanged instead of applying them.
 */
package unnamed

import android.view.View
import android.view.WindowInsets

internal object NoOpInsetsListener : View.OnApplyWindowInsetsListener {
     override fun onApplyWindowInsets(
         v: View,
         insets: WindowInsets
     ): WindowInsets {
         return insets
     }
}
