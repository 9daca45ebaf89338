package unnamed

import android.view.View

/**
 * The window's start and end insets around a view (see BridgeListener), as offsets for its margins.
 */
object LayoutOffsets {
    fun startOffset(view: View): Int? = BridgeListener.getStartInset(view)

    fun endOffset(view: View): Int? = BridgeListener.getEndInset(view)
}
