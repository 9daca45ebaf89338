/*
 * Renders the content of a HealthScrollView into a bitmap, saves it through ShareHelper and hands
 * the path to ShareView.dispatchShare for the chosen channel id. Capture runs only when no path is
 * cached for the view's current width. A later share at the same width reuses the earlier file,
 * even if the content has changed since.
 */
package com.dorbebex.research.library.widget.shareview

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView
import com.dorbebex.research.library.widget.scrollview.HealthScrollView
import unnamed.AppLogger
import unnamed.ShareHelper

class ViewShareAction(
    private val targetView: HealthScrollView,
    private val backgroundColor: Int,
    private val shareView: ShareView,
    private val activity: Activity,
    private val callback: ((Int) -> Unit)?
) : ShareView.ShareAction() {
    // Saved image paths keyed by view width
    private val pathCache = mutableMapOf<Int, String>()

    override fun performAction(action: Int) {
        val viewWidth = targetView.width
        var picturePath = pathCache[viewWidth]

        if (picturePath.isNullOrEmpty()) {
            // A scroll view is captured through its content child to get the full height
            var viewForScreenshot: View = targetView
            if (viewForScreenshot is ScrollView && viewForScreenshot.childCount > 0) {
                viewForScreenshot = viewForScreenshot.getChildAt(0)
            }

            // The bitmap takes the captured view's full laid-out size, so a child 1080 px wide and
            // 4000 px tall gives a 1080 by 4000 ARGB_8888 bitmap. The background color is painted
            // first so that transparent areas of the view get that color.
            val bitmap = Bitmap.createBitmap(viewForScreenshot.width, viewForScreenshot.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(backgroundColor)
            viewForScreenshot.draw(canvas)

            val path = ShareHelper.saveBitmap(bitmap, recycleBitmap = true)
            if (path != null) {
                pathCache[viewWidth] = path
                picturePath = path
            }
            AppLogger.logSimple("ShareView", "savePicture,view w=$viewWidth,path=$picturePath")
        }

        ShareView.dispatchShare(shareView, action, activity, picturePath, callback)
    }
}
