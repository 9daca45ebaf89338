package unnamed

import android.app.Activity
import android.graphics.Bitmap

/**
 * What the share helper offers its callers: text through the image channel, web pages through
 * WeChat.
 */
interface ShareDelegate {
    fun shareText(
        activity: Activity,
        title: String?,
        content: String,
        type: String,
        onShareProcessListener: (() -> Unit)?
    ): Boolean

    fun shareWebpage(
        activity: Activity,
        webpageUrl: String,
        title: String,
        description: String,
        thumbBitmap: Bitmap?,
        recycleBitmap: Boolean,
        shareResultListener: (() -> Unit)?
    )
}
