/*
 * Loads a mall URL with headers when viewModel confirms login for oldEuid; a null or empty euid
 * skips that check and, like a logged-out result, requests a new euid first.
 */
package com.hihonor.membercard.ui.webview

import unnamed.McCardLogger

/**
 * 加载H商城页面URL
 */
internal suspend fun BaseWebActivity.loadHshopUrlCoroutine(
    oldEuid: String?,
    isHonorMall: Boolean,
    loadUrl: String
) {
    // 查询线上登录状态
    val isLogin: Boolean = if (oldEuid.isNullOrEmpty()) { // 没有euid则认为是未登录
        false
    } else {
        viewModel.queryLoginStatus(isHonorMall, oldEuid)
    }

    if (isLogin) {
        loadUrlAddHead(loadUrl)
        McCardLogger.logWithArgs("loadHshopUrl, url : $loadUrl")
    } else {
        requestEuidAndLoadHshop(loadUrl, isHonorMall)
    }
}
