/*
 * Receives the outcome of saving the birth date from BirthCollectFragment's view model flow and
 * logs each value. Only true moves that fragment on to the height step.
 */
package com.dorbebex.research.module.mine.custom.fragment

import kotlinx.coroutines.flow.FlowCollector
import unnamed.AppLogger

/**
 * 选择生日 更新 收集
 */
class UpdateDateBirthCollector(
    private val fragment: BirthCollectFragment
) : FlowCollector<Boolean> {
    companion object {
        private const val TAG = BirthCollectFragment.TAG
    }

    override suspend fun emit(value: Boolean) {
        // 打印日志
        AppLogger.logInfo(
            TAG,
            " ----> updateDateBirth = $value"
        )
        // A false value leaves the user on the birth page.
        if (value) {
            fragment.showNextFragment()
        }
    }
}
