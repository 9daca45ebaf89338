/*
 * Writes login-related cookies through the WebView CookieManager for two fixed domains and
 * persists them with flush. Failures from the cookie manager go to CacheLogger instead of
 * propagating.
 */
package unnamed

import android.text.TextUtils
import android.webkit.CookieManager

object CookieHelper {
    val cookieManager: CookieManager = CookieManager.getInstance()

    fun flushCookies() {
        runCatching {
            cookieManager.flush()
        }.exceptionOrNull()?.let { CacheLogger.handleThrowable(it) }
    }

    /**
     * A host ending in .main-site.example maps to that domain; any other, empty or unparsable host
     * maps to .alt-site.example.
     */
    fun getCookieDomain(url: String?): String {
        val hostURL: String? = ArrayUtil.extractHost(url)
        return if (!TextUtils.isEmpty(hostURL) && hostURL!!.endsWith(".main-site.example")) {
            ".main-site.example"
        } else {
            ".alt-site.example"
        }
    }

    fun setCookies(cookie: String) {
        runCatching {
            cookieManager.setCookie(".main-site.example", cookie)
            cookieManager.setCookie(".alt-site.example", cookie)
        }.exceptionOrNull()?.let { CacheLogger.handleThrowable(it) }
    }

    /**
     * Every cookie is written to both domains. A login stamps hasLogin with the current time;
     * otherwise cpsId is written empty. The flush at the end persists the whole batch.
     */
    fun syncLoginCookies(euid: String, csrfToken: String, isLogin: Boolean) {
        setCookies("euid=$euid")
        setCookies("myhonor_euid=$euid")
        setCookies("CSRF-TOKEN=$csrfToken")
        setCookies("uid=${McCacheHolder.instance.uid}")
        if (isLogin) {
            setCookies("hasLogin=${System.currentTimeMillis()}")
        } else {
            setCookies("cpsId=")
        }
        flushCookies()
    }
}
