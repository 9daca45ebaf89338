package unnamed

import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

/** The watch-update dialog's button callback. */
typealias OnCancelCallback = WatchUpdateDialog.CancelListener

/** Runs the given action when the watch-update dialog's button is pressed; null does nothing. */
class DialogCallback(private val action: (() -> Unit)?) : OnCancelCallback {
    override fun onCancel() {
        action?.invoke()
    }
}

fun View.setDebouncedClick(action: (View) -> Unit) = ViewUtils.setSafeClickListener(this, action)

/** Window of the single-button dialogs: full width, at the bottom (or centred), lifted by marginDp. */
object DialogWindowHelper {
    fun setupWindow(window: Window, centered: Boolean, marginDp: Int) {
        window.setBackgroundDrawableResource(android.R.color.transparent)
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = if (centered) Gravity.CENTER else Gravity.BOTTOM
        params.y = DisplayUtils.dpToPx(marginDp.toFloat())
        window.attributes = params
    }
}
