/*
 * Limits the width of the login tips text to the screen width minus the username view's start and
 * end margins. It runs with the username view as its argument.
 */
package com.dorbebex.research.module.mine.mainmodule.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import unnamed.AppLogger
import unnamed.AppUtils

class UsernameWidthUpdater(
    private val extraMarginEnd: Int,
    private val fragment: MineTabFragment
) : (View) -> Unit {
    override fun invoke(tvUsername: View) {
        // 提示文字最大宽度：屏幕宽度 - user_name的StartMargin - user_name的EndMargin
        AppLogger.logWarn("MineTabFragment",
                "tvUsername new width = ${tvUsername.width}, extraMarginEnd=${extraMarginEnd}")
        val tvLoginTips = fragment.mBinding.tvLoginTips
        // Missing margin params count as 0. Example: a 1080 screen with start margin 48 and end
        // margin 32 gives a max of 1000. The username's own width does not enter the result.
        val maxTipsWidth =
                AppUtils.getScreenWidth(fragment.resources) -
                        ((tvUsername.layoutParams as? ViewGroup.MarginLayoutParams)
                            ?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0) -
                        ((tvUsername.layoutParams as? ViewGroup.MarginLayoutParams)
                            ?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0)
        tvLoginTips.maxWidth = maxTipsWidth
    }
}
