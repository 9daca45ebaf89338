package unnamed

import android.app.Activity

/**
 * A share target for images and text. By default it is Weibo: an image goes as a file, text as
 * plain text.
 */
interface ShareChannel {
    fun shareToWeibo(
        activity: Activity,
        filePath: String?,
        content: String = "",
        type: String = "image/*",
        callback: (() -> Unit)? = null
    ): Boolean = WeiboShareHandler.shareToWeibo(activity, filePath, content, type, callback)

    fun shareText(
        activity: Activity,
        title: String?,
        content: String,
        type: String,
        onShareProcessListener: (() -> Unit)?
    ): Boolean = shareToWeibo(activity, null, content, type, onShareProcessListener)
}
