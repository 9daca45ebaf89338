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
    fun isWebUrl(url: String?): Boolean = URLUtil.isNetworkUrl(url)

    /** [domain] without the slash it may end with. */
    @JvmStatic
    fun normalizeDomain(domain: String?): String = domain.orEmpty().trimEnd('/')

    /** Whether [url] is on the mall's host (MALL_HOST of member_config.json). */
    @JvmStatic
    fun isHonorMallUrl(url: String?): Boolean {
        val mallHost = LocalizedStrings.lookup("MALL_HOST")
        val host = toHost(url).orEmpty()
        val domain = mallHost.removePrefix(".")
        return domain.isNotEmpty() && (host == domain || host.endsWith(".$domain"))
    }

    /** Whether [url] is one of the sign-in pages the member page takes over. */
    @JvmStatic
    fun isLoginUrl(url: String?): Boolean =
        url != null && (url.contains("cn/m/account/applogin") || url.contains("/oauth2/v3/authorize"))

    @JvmStatic
    fun isWeixinPayUrl(url: String?): Boolean = toHost(url) == "wx.tenpay.com"

    /** The mall sign-in (euid) that [cookies] carry, or null. */
    @JvmStatic
    fun filterCookies(cookies: String?): String? =
        cookies?.split(";")?.map { it.trim() }?.firstOrNull { it.startsWith("euid=") }?.substringAfter("=")

    /** The pattern of the euid values in [cookie], to be replaced by a new one; null without any. */
    @JvmStatic
    fun getCookieRegex(cookie: String?): String? = if (cookie?.contains("euid=") == true) "(?<=euid=)[^;]*" else null

    /** The pages (mcShopH5RedirectUrl, comma-separated) that lead back rather than forward; read once. */
    @JvmField
    var redirectUrls: String? = null

    /** Opens [url] in a member page tagged [tag] ("IN") or in the browser ("OUT"). */
    @JvmStatic
    fun openUrl(tag: Int, context: Context, url: String, mode: String) {
        if (mode == "IN") {
            openPage(context, tag, url)
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /** A member page other than the one showing: it opens as a page of its own. */
    @JvmStatic
    fun isJumpUrl(url: String?): Boolean = android.net.Uri.parse(url.orEmpty()).path in setOf(
        "/h5/myHonor/points-mall/index.html", "/h5/myHonor/memberGrade/index.html",
        "/h5/myHonor/personalRights/index.html", "/h5/myHonor/welfare-center/index.html"
    )

    /** After a configuration change the window's width class is measured again. */
    @JvmStatic
    fun updateScreenConfig(activity: Activity) {
        DisplayUtils.cachedWidth = 0
        activity.window.decorView.requestApplyInsets()
    }
}
