/*
 * Applies a fixed height: the view gets fresh full-width FrameLayout params. Given a window, its
 * decor view params and window attributes take the same height, and reassigning the attributes
 * makes the window apply it.
 */
package unnamed

import android.view.View
import android.view.Window
import android.widget.FrameLayout

class WindowHeightSetter(val view: View, val height: Int, val mWindow: Window?) : Runnable {
    override fun run() {
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
        if (mWindow != null) {
            val decorView = mWindow.decorView
            val layoutParams = decorView.layoutParams
            if (layoutParams != null) {
                layoutParams.height = height
            }
            val attribute = mWindow.attributes
            attribute.height = height
            mWindow.attributes = attribute
        }
    }
}
