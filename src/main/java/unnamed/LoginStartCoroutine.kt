/*
 * Opens the account login page; run from an IO coroutine when a route is interrupted.
 */
package unnamed

import com.dorbebex.health.library.account.HnAccountManager

suspend fun loginStartCoroutine() {
    HnAccountManager.startLoginPage()
}
