/*
 * Turns a bitmap from the supplier into a saved image file and hands its path to
 * ShareView.dispatchShare for the chosen channel id. The supplier is called on every action. A
 * null bitmap shows an error toast on the main dispatcher and stops there. Saved paths are reused
 * per bitmap width, so a later share of a bitmap with the same width skips saving and sends the
 * earlier file.
 */
package com.dorbebex.research.library.widget.shareview

import android.app.Activity
import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.NetworkErrorToastTask
import unnamed.ShareHelper

class BitmapShareAction(
    private val bitmapSupplier: () -> Bitmap?,
    private val shareView: ShareView,
    private val activity: Activity,
    private val callback: ((Int) -> Unit)?
) : ShareView.ShareAction() {
    // Saved image paths keyed by bitmap width
    private val pathCache = mutableMapOf<Int, String>()

    override fun performAction(action: Int) {
        val bitmap = bitmapSupplier()
        if (bitmap == null) {
            CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask("出错了，请重试", false, null))
            AppLogger.logDebug("ShareView", "Failed to obtain a usable bitmap.")
            return
        }

        val bitmapWidth = bitmap.width
        var picturePath = pathCache[bitmapWidth]

        // If saveBitmap returns null, nothing is cached and dispatchShare still runs, with a null
        // path.
        if (picturePath.isNullOrEmpty()) {
            val path = ShareHelper.saveBitmap(bitmap)
            if (path != null) {
                pathCache[bitmapWidth] = path
                picturePath = path
            }
            AppLogger.logSimple("ShareView", "savePicture,view w=$bitmapWidth,path=$picturePath")
        }

        ShareView.dispatchShare(shareView, action, activity, picturePath, callback)
    }
}
