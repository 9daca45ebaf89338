/*
 * Opens the account login page through HnAccountManager when run is called.
 */
package com.dorbebex.research.module.device.display.view

import com.dorbebex.health.library.account.HnAccountManager

/**
 * 登录页面协程
 * 用于启动登录页面
 */
class LoginPageCoroutine {
    suspend fun run() {
        HnAccountManager.startLoginPage()
    }
}
