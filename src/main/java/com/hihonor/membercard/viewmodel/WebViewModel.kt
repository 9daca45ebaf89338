/*
 * Signs the current account in to the mall web session and keeps its login cookies current. Each
 * call reads the access token, uid, system language and country fresh through getters, builds a
 * request and hands it to the repository. A missing or unsuccessful reply becomes null or false
 * rather than an error. syncCookies first asks the server whether an existing euid is still logged
 * in, and only when it is not does it fall back to requestEuid, which runs mallLogin and writes
 * the returned euid and CSRF token as cookies.
 */
package com.hihonor.membercard.viewmodel

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.hihonor.membercard.datasource.request.McRequest
import com.hihonor.membercard.datasource.response.McResponse
import unnamed.AccountState
import unnamed.CookieHelper
import unnamed.DeviceInfo
import unnamed.McRepository

class WebViewModel : ViewModel() {

    private val repo = McRepository()
    /**
     * These getters are re-read on every call, so a sign-out or locale change is seen by the next
     * request.
     */
    private val accessToken get() = AccountState.sessionData.accessToken
    private val lang: String get() = Resources.getSystem().configuration.locales[0].language
    private val country: String get() = DeviceInfo.getSystemCountry()
    private val uid get() = AccountState.sessionData.uid

    suspend fun mallLogin(): McResponse.MallLoginInfo? {
        // With no token nothing is sent and the caller gets null.
        if (accessToken.isEmpty()) {
            return null
        }

        val request = McRequest.MallLogin(accessToken, lang, country, uid)
        return repo.mallLogin(request)
            ?.responseData
            ?.takeIf { it.isSuccess }
    }

    suspend fun queryLoginStatus(isMall: Boolean, euid: String?): Boolean {
        // The source code sent depends only on isMall: "2" for the mall and "21" otherwise.
        val source = if (isMall) {
            "2"
        } else {
            "21"
        }
        // A null euid is sent as an empty string rather than being rejected.
        val request: McRequest.LoginStatus = McRequest.LoginStatus(euid.orEmpty(), source, lang, country)
        // A missing response, missing data or null login flag all count as logged out.
        return repo.getLoginStatus(request)
            ?.responseData
            ?.login ?: false
    }

    /** Signs the mall in with the member's access token and writes its euid and CSRF cookies. */
    suspend fun requestEuid(isMall: Boolean) {
        val info = mallLogin() ?: return
        CookieHelper.syncLoginCookies(info.euid.orEmpty(), info.csrfToken.orEmpty(), isMall)
    }

    /** Keeps the mall sign-in [oldEuid] while the server still knows it, else signs in again. */
    suspend fun syncCookies(oldEuid: String, isMall: Boolean) {
        // Because of short-circuiting, an empty oldEuid goes straight to a new sign-in without a
        // status query.
        if (oldEuid.isEmpty() || !queryLoginStatus(isMall, oldEuid)) {
            requestEuid(isMall)
        }
    }
}
