/*
 * Prepares a webpage share on a ShareView. It loads the optional image as a bitmap, then installs
 * a WebpageShareHandler as the view's share listener. The handler is set only for http or https
 * URLs; other URLs are logged and leave the listener unchanged.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap

import com.dorbebex.research.library.widget.shareview.ShareView
import com.dorbebex.research.library.widget.shareview.WebpageShareHandler

internal class ShareWebpageJob(
    private val imageUrl: String?,
    private val shareView: ShareView,
    private val activity : Activity,
    private val webpageUrl: String?,
    private val title : String?,
    private val description : String?,
    private val successCallback: (Int) -> Unit
) {
    suspend fun run() {
        // A null imageUrl skips loading and passes a null bitmap to the handler.
        val bitmap = imageUrl?.let {
            ShareUtils2.loadOnIo(it)
        }
        shareView.run {
            if (!webpageUrl.isNullOrEmpty() && listOf("http://", "https://").any { webpageUrl.startsWith(it) }) {
                shareListener = WebpageShareHandler(
                    activity,
                    bitmap as Bitmap?,
                    shareView,
                    webpageUrl,
                    title ?: "",
                    description ?: "",
                    successCallback
                )
            } else {
                AppLogger.logError(
                    "ShareView",
                    "Webpage Url must be start with `http://` or `https://`."
                )
            }
        }
    }
}
