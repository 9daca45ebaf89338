/*
 * Callback through which a member-card lookup delivers the CardInfo it received.
 */
package unnamed;

import com.hihonor.membercard.datasource.response.McResponse;

public interface CardInfoCallback {
    void onCardInfoReceived(McResponse.CardInfo cardInfo);
}
