/*
 * Pushes false into the view model's recommend switch flow, so emit must be called from a
 * coroutine.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

class RecommendSwitchOffEmitter(
    private val model: MineViewModel
) {
    suspend fun emit() {
        model._myRecommendSwitchFlow.emit(false)
    }
}
