/*
 * Opens the account login page with no login or network checks.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import com.dorbebex.health.library.account.HnAccountManager

suspend fun startLogin() {
    HnAccountManager.startLoginPage()
}
