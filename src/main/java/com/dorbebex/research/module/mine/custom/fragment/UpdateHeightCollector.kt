/*
 * Handles the height-update results collected in HeightCollectFragment: each value is logged, and
 * only true advances to the weight step.
 */
package com.dorbebex.research.module.mine.custom.fragment

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLogger

class UpdateHeightCollector(private val fragment: HeightCollectFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AppLogger.logInfo(HeightCollectFragment.TAG, " ----> updateHeight = $value")
        if (value) {
            fragment.showNextFragment()
        }
    }
}
