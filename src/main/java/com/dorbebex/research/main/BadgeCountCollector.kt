/*
 * Saves each emitted message badge count through the view model, then shows the dot on bottom tab
 * 3 only when putMineBadgeCount returns nonzero.
 */
package com.dorbebex.research.main

import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集徽标数量变化
 */
class BadgeCountCollector(
    private val activity: MainActivity
) : FlowCollector<Int> {

    override suspend fun emit(newCount: Int) {
        val isTrue = activity.mViewModel.putMineBadgeCount("type_badge_message", newCount) != 0
        activity.mBinding.hwBottomNv.notifyDotMessage(3, isTrue)
    }
}
