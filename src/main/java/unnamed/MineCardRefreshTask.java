package unnamed;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.datasource.cache.McCache;
import com.hihonor.membercard.ui.view.MemberMedalView;
import com.hihonor.membercard.ui.view.MembershipCardView;
import com.hihonor.membercard.ui.view.MineCardEntryView;

/**
 * Sets the visibility of the card entry's child views from config and login state. It renders
 * cached data or fetches from the network.
 */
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
        int unusedFlag = MineCardEntryView.g;
        MineCardEntryView mineCardEntryView = this.cardView;
        // 8 is View.GONE and 0 is View.VISIBLE. When this flag is false, the whole entry is hidden
        // and nothing else runs.
        if (!McSingle.b.b) {
            mineCardEntryView.setVisibility(8);
            return;
        }
        mineCardEntryView.setVisibility(0);
        McCache cache = AccountState.cache;
        boolean loggedIn = cache.k;
        int i = McSingle.b.l;
        // The value 2 selects the medal path; any other value uses the membership card path.
        boolean showMedal = i == 2;
        boolean forceRefresh = this.forceRefresh;
        if (showMedal) {
            mineCardEntryView.c.setVisibility(8);
            MemberMedalView medalView = mineCardEntryView.d;
            if (medalView != null) {
                if (!cache.k) {
                    medalView.b();
                } else {
                    // Fetches from the network when forced or when the cache holds nothing;
                    // otherwise it draws straight from the cache.
                    if (forceRefresh || cache.b() == null) {
                        McCardLogger.log("MemberMedalView", "refresh medal from network");
                        MemberCardManager.fetchCardInfo(medalView);
                    } else {
                        McCardLogger.log("MemberMedalView", "refresh medal from cache");
                        medalView.d(cache.b());
                    }
                }
            }
        } else {
            if (loggedIn) {
                mineCardEntryView.c.setVisibility(8);
                mineCardEntryView.b.setVisibility(0);
                MembershipCardView membershipView = mineCardEntryView.b;
                if (cache.k) {
                    if (cache.b() == null || forceRefresh) {
                        McCardLogger.log("MembershipCardView", "refresh card from network");
                        if (this.highlight){
                            // Set only before a network fetch. The cached path leaves a unchanged.
                            membershipView.a = -10;
                        }
                        MemberCardManager.fetchCardInfo(membershipView);
                    } else {
                        McCardLogger.log("MembershipCardView", "refresh card from cache");
                        membershipView.d(cache.b());
                    }
                } else {
                    membershipView.b(8);
                }
            } else {
                mineCardEntryView.b.setVisibility(8);
                if (mineCardEntryView.e){
                    // 根据屏幕宽度类型判断是否显示边缘化卡片
                    int widthType = DnsCacheHelper.computeScreenSizeClass(mineCardEntryView.getContext());
                    boolean showLoginOut;
                    if ((widthType == 4 && McSingle.b.A)
                            || (widthType == 8 && McSingle.b.B)
                            || (widthType == 12 && McSingle.b.C)){
                        showLoginOut = true;
                    }else {
                        showLoginOut = false;
                    }
                    if (showLoginOut) {
                        // 配了这种类型的边缘化卡片，正常显示
                        mineCardEntryView.c.setVisibility(0);
                    } else {
                        // 没对应类型的边缘化推荐
                        mineCardEntryView.c.setVisibility(8);
                    }
                }else {
                    mineCardEntryView.c.setVisibility(8);
                }
            }
        }
    }
}
