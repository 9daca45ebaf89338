package com.dorbebex.research.module.rn.container.plugin.view

import unnamed.AppLogger
import unnamed.JumpParams
import unnamed.PluginHandle
import unnamed.PluginInfo

/**
 * 功能：插件跳转回调
 *
 */
class PluginJumpCallback(
    private val jumpParams: JumpParams,
    private val rnPlugin: PluginHandle,
    private val activity: RnContainerCheckActivity
) : (PluginInfo) -> Unit {
    /**
     * The installed bundle's path is applied to the handle before the jump, and the jump's route
     * callback then finishes this activity.
     */
    override fun invoke(pluginInfo: PluginInfo) {
        AppLogger.logInfo("RnContainerCheckActivity_TAG", "jumpCallback")
        pluginInfo.path?.let { rnPlugin.setPluginPath(it) }
        activity.jump2RnContainer(jumpParams)
    }
}
