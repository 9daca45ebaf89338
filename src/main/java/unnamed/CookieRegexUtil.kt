package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.URLUtil

/** The member pages' URL helpers: opening a member page, reading a URL's host. */
object CookieRegexUtil {
    /** Opens [url] in the member web page; [pageId] is the member module the page reports (the "tag" extra). */
    @JvmStatic
    fun openPage(context: Context, pageId: Int, url: String) {
        val intent = Intent().setClassName(context, "com.hihonor.membercard.ui.webview.McCommonWebActivity")
            .putExtra("url", url)
            .putExtra("tag", pageId)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /** The host of [url] ("" when it is no http(s) URL). */
    @JvmStatic
    fun toHost(url: String?): String? = ArrayUtil.extractHost(url)

    /** Whether [url] is an http(s) URL. */
    @JvmStatic
    fun isUrl(url: String?): Boolean = URLUtil.isNetworkUrl(url)
}
