/*
 * On any login result, whatever its value, it builds the callback URL, requests a euid, loads the
 * page, then unregisters so it reacts only once.
 */
package com.hihonor.membercard.ui.webview

import com.hihonor.membercard.McSingle
import unnamed.ValueListener

internal class LoginCallbackListener(
    private val activity: BaseWebActivity,
    private val url: String,
    private val isHonorMall: Boolean
) : ValueListener {

    /**
     * on login callback
     * 登录结果
     */
    override fun onValue(data: Int) {
        val newUrl = activity.getCallbackUrl(isHonorMall, url)
        activity.requestEuidAndLoadHshop(newUrl, isHonorMall)
        McSingle.LoginListeners.removeLoginListener(this)
    }
}
