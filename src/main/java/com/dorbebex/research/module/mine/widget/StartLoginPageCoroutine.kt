/*
 * Suspending wrapper that opens the account manager's login page.
 */
package com.dorbebex.research.module.mine.widget

import com.dorbebex.health.library.account.HnAccountManager

/**
 * 启动登录页
 */
suspend fun startLoginPageCoroutine() {
    HnAccountManager.startLoginPage()
}
