package unnamed

import android.app.Activity
import android.graphics.Bitmap

/**
 * Shares a web page link with a title, a description and a thumbnail.
 */
interface WebpageSharer {
    fun shareWebpage(
        activity: Activity,
        webUrl: String,
        title: String,
        content: String,
        iconBitmap: Bitmap?,
        isFriend: Boolean,
        callback: (() -> Unit)?
    )
}
