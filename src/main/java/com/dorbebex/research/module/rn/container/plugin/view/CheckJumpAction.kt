/*
 * Deferred action that, when invoked, asks the check activity's view model to check the jump for
 * the given plugin handle and jump parameters.
 */
package com.dorbebex.research.module.rn.container.plugin.view

import unnamed.JumpParams
import unnamed.PluginHandle

/**
 * Description：检测跳转
 *
 */
class CheckJumpAction(
    private val jumpParams: JumpParams,
    private val rnPlugin: PluginHandle,
    private val activity: RnContainerCheckActivity
) : () -> Unit {
    override fun invoke() {
        activity.mViewModel.checkJump(rnPlugin, jumpParams)
    }
}
