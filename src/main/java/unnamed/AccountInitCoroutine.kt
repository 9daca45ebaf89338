/*
 * Prepares the account session, then loads the account, in that order, suspending until both
 * finish.
 */
package unnamed

import com.dorbebex.health.library.account.internal.AbstractAccount

class AccountInitCoroutine(private val account: AbstractAccount) {
    suspend fun run() {
        account.prepareSession()
        account.loadAccount()
    }
}
