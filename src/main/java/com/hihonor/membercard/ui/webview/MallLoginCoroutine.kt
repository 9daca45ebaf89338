/*
 * Logs into the mall through viewModel, then refreshes the page with the returned euid and csrf
 * token. With no prior cookie for the URL's domain, the login cookies are synced directly.
 * Otherwise the euid is written into the old cookie, session cookies are cleared, and
 * CookieSyncCallback runs the refresh afterwards.
 */
package com.hihonor.membercard.ui.webview

import com.hihonor.membercard.datasource.response.McResponse.MallLoginInfo
import unnamed.CookieHelper
import unnamed.CookieRegexUtil
import unnamed.CookieSyncCallback
import unnamed.MapStringUtils

internal suspend fun BaseWebActivity.mallLoginCoroutine(isHonorMall: Boolean, url: String?) {
    // True only for a non-mall URL containing loginCallback; such pages refresh through a page
    // script, with the URL escaped (backslashes first, then single quotes) to fit the quoted
    // argument.
    val isQinXuanLoginCallback = (isHonorMall == false
            && url != null
            && url.contains("loginCallback"))
    // 转义后再放入js字符串
    val scriptUrl = url?.replace("\\", "\\\\")?.replace("'", "\\'")
    //以下接口调用成功后进行处理回调
    val mallLoginInfo: MallLoginInfo? = viewModel.mallLogin()
    // A failed login still loads the page, without touching cookies.
    if (mallLoginInfo == null) {
        loadUrlAddHead(url)
        return
    }

    val euid = mallLoginInfo.euid ?: ""
    val csrfToken = mallLoginInfo.csrfToken ?: ""

    val oldMallCookie = CookieHelper.cookieManager.getCookie(CookieHelper.getCookieDomain(url)) ?: ""

    if (MapStringUtils.isEmptyString(oldMallCookie)) {
        // 同步cookie到mall
        CookieHelper.syncLoginCookies(euid, csrfToken, isHonorMall)
        // 再刷新页面
        if (isQinXuanLoginCallback) {
            // 亲选登录回调页通过js刷新
            val script: String = String.format("QXWap.refreshAfterAppLogin('%s')", scriptUrl)
            mWebView?.evaluateJavascript(script, null)
        } else {
            loadUrlAddHead(url)
        }
        return
    }

    val oldCookie: String = oldMallCookie
    val cookieRegex = CookieRegexUtil.getCookieRegex(oldCookie)
    val newCookie = if (!MapStringUtils.isEmptyString(cookieRegex)) {
        // Every regex match in the old cookie is replaced by the new euid; with no regex the
        // cookie is kept unchanged.
        cookieRegex?.let { Regex(it).replace(oldCookie, euid) } ?: ""
    } else {
        oldCookie
    }

    val cookieArray = newCookie.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    val syncCallback = CookieSyncCallback(
        cookieArray,
        url,
        isHonorMall,
        euid,
        csrfToken
    ) {
        if (isQinXuanLoginCallback) {
            // 亲选登录回调页通过js刷新
            val script: String = String.format("QXWap.refreshAfterAppLogin('%s')", scriptUrl)
            mWebView?.evaluateJavascript(script, null)
        } else {
            loadUrlAddHead(url)
        }
    }
    CookieHelper.cookieManager.removeSessionCookies(syncCallback)
}
