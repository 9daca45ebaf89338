/*
 * Refreshes a member card entry view from the SDK config and the AccountState cache. With the SDK
 * disabled, the whole view is hidden. Card type 2 takes the medal path: the logged-out view is
 * hidden and the medal shows a normal medal when logged out. When logged in, the medal reads card
 * info from the cache, or registers for a network result when forced or nothing is cached. Other
 * card types show the membership card when logged in, using the same cache-or-network rule. When
 * logged out they may show the logged-out view, depending on the edge flag and the screen's column
 * count.
 */
package unnamed;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.datasource.cache.McCache;
import com.hihonor.membercard.ui.view.MemberMedalView;
import com.hihonor.membercard.ui.view.MembershipCardView;
import com.hihonor.membercard.ui.view.MineCardEntryView;

public final class MineCardRefreshTask implements Runnable {
    public final MineCardEntryView cardView;
    public final boolean forceRefresh;
    public final boolean highlight;

    public MineCardRefreshTask(MineCardEntryView mineCardEntryView, boolean forceRefresh, boolean highlight) {
        this.cardView = mineCardEntryView;
        this.forceRefresh = forceRefresh;
        this.highlight = highlight;
    }

    @Override
    public final void run() {
        MineCardEntryView mineCardEntryView = this.cardView;
        if (!McSingle.config.getEnableSdk()) {
            // 8 is View.GONE and 0 is View.VISIBLE; when the SDK is off, nothing inside the entry
            // view is touched.
            mineCardEntryView.setVisibility(8);
            return;
        }
        mineCardEntryView.setVisibility(0);
        McCache cache = AccountState.cache;
        boolean loggedIn = cache.getLoggedIn();
        int i = McSingle.config.getCardType();
        // Only card type 2 uses the medal view; every other value falls through to the membership
        // card branch.
        boolean showMedal = i == 2;
        boolean forceRefresh = this.forceRefresh;
        if (showMedal) {
            mineCardEntryView.getLoginOutView().setVisibility(8);
            MemberMedalView medalView = mineCardEntryView.getMedalView();
            if (medalView != null) {
                if (!cache.getLoggedIn()) {
                    medalView.showNormalMedal();
                } else {
                    // The network path runs when forced or when the cache has no card info;
                    // otherwise the cached info is shown without a request.
                    if (forceRefresh || cache.getCardInfo() == null) {
                        McCardLogger.log("MemberMedalView", "refresh medal from network");
                        MemberCardManager.registerCardCallback(medalView);
                    } else {
                        McCardLogger.log("MemberMedalView", "refresh medal from cache");
                        medalView.updateMedal(cache.getCardInfo());
                    }
                }
            }
        } else {
            if (loggedIn) {
                mineCardEntryView.getLoginOutView().setVisibility(8);
                mineCardEntryView.getMembershipCardView().setVisibility(0);
                MembershipCardView membershipView = mineCardEntryView.getMembershipCardView();
                // The login state is read again here; if it has turned false since loggedIn was
                // read, the card pager is hidden instead of loaded.
                if (cache.getLoggedIn()) {
                    if (cache.getCardInfo() == null || forceRefresh) {
                        McCardLogger.log("MembershipCardView", "refresh card from network");
                        if (this.highlight){
                            // highlight is read only here: it sets lastGradeLevel to -10 before
                            // the network request and has no effect on the cache path.
                            membershipView.lastGradeLevel = -10;
                        }
                        MemberCardManager.registerCardCallback(membershipView);
                    } else {
                        McCardLogger.log("MembershipCardView", "refresh card from cache");
                        membershipView.bindCardInfo(cache.getCardInfo());
                    }
                } else {
                    membershipView.setPagerVisibility(8);
                }
            } else {
                mineCardEntryView.getMembershipCardView().setVisibility(8);
                if (mineCardEntryView.getShowEdge()){
                    // 根据屏幕宽度类型判断是否显示边缘化卡片
                    int widthType = DnsCacheHelper.getColumnCount(mineCardEntryView.getContext());
                    boolean showLoginOut;
                    // Example: a count of 8 with the medium flag on shows the view, while 8 with
                    // only the small flag on hides it.
                    if ((widthType == 4 && McSingle.config.getSmallShowLogin())
                            || (widthType == 8 && McSingle.config.getMediumShowLogin())
                            || (widthType == 12 && McSingle.config.getLargeShowLogin())){
                        showLoginOut = true;
                    }else {
                        showLoginOut = false;
                    }
                    if (showLoginOut) {
                        // 配了这种类型的边缘化卡片，正常显示
                        mineCardEntryView.getLoginOutView().setVisibility(0);
                    } else {
                        // 没对应类型的边缘化推荐
                        mineCardEntryView.getLoginOutView().setVisibility(8);
                    }
                }else {
                    mineCardEntryView.getLoginOutView().setVisibility(8);
                }
            }
        }
    }
}
