package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent

/** The member pages' URL helpers: opening a member page. */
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
}
