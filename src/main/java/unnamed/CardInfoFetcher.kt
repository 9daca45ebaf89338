/*
 * Fetches member card info, using MemberCardManager.loginInProgress as a shared busy flag: the
 * first caller sets it and fetches with token retry, while later callers poll until it clears and
 * then read AccountState.getCardInfo() instead.
 */
package unnamed

import com.hihonor.membercard.datasource.response.McResponse
import kotlinx.coroutines.delay

class CardInfoFetcher(private val block: ((McResponse.CardInfo?) -> Unit)?) {

    suspend fun fetch() {
        val cardInfo: McResponse.CardInfo? = if (!MemberCardManager.loginInProgress) {
            MemberCardManager.loginInProgress = true
            try {
                // Any result that is not a CardInfo becomes null through the safe cast.
                MemberCardManager.runWithTokenRetry { MemberCardManager.fetchCardInfo() } as? McResponse.CardInfo
            } finally {
                MemberCardManager.loginInProgress = false
            }
        } else {
            // Another request is already running; wait until it has finished
            while (MemberCardManager.loginInProgress) {
                delay(100)
            }
            AccountState.getCardInfo()
        }
        block?.invoke(cardInfo)
    }
}
