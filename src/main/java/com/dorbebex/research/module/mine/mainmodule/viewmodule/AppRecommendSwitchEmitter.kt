/*
 * Emits the fixed appRecommendSwitch value into the given MineViewModel's recommend-switch flow
 * each time it is invoked.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

class AppRecommendSwitchEmitter(
    private val model: MineViewModel,
    private val appRecommendSwitch: Boolean
) {
    suspend operator fun invoke() {
        model._myRecommendSwitchFlow.emit(appRecommendSwitch)
    }
}
