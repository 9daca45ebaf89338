package unnamed

import com.hihonor.membercard.ui.adapter.CardPagerAdapter

/** A grade card's tap: opens the member growth page from the card's activity. */
class MemberLevelJumpCallback(private val adapter: CardPagerAdapter) : JumpCallback {
    override fun onJump(clickType: Int) {
        adapter.activity?.let { DeepLinkHelper.jumpGrowthPage(it) }
    }
}
