/*
 * Acts on the boolean result of a WebView cookie step: on true it re-sets each given cookie, syncs
 * the login cookies, then runs the caller's block; on false it does nothing.
 */
package unnamed

import android.webkit.ValueCallback

class CookieSyncCallback(
        private val cookieArray: Array<out String>,
        ignored: String?,
        private val secureOnly: Boolean,
        private val userEuid: String,
        private val csrfToken: String,
        private val block: () -> Unit
    ) : ValueCallback<Boolean> {
        override fun onReceiveValue(value: Boolean?) {
            // On success, re-applies each cookie and the login cookies, then runs the block
            val success = value as Boolean
            if (success) {
                cookieArray.forEach { cookie ->
                    val trimmed = cookie.trim { it <= ' ' }
                    // Trimming drops leading and trailing spaces and control characters before
                    // each cookie is set.
                    CookieHelper.setCookies(trimmed)
                }
                CookieHelper.syncLoginCookies(
                    userEuid,
                    csrfToken,
                    secureOnly
                )
                block.invoke()
            }
        }
    }
