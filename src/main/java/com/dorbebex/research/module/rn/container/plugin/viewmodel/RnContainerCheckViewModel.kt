/*
 * Forwards a plugin jump request from this view model to RnPluginLogic, which is created on first
 * use and tied to viewModelScope.
 */
package com.dorbebex.research.module.rn.container.plugin.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorbebex.research.contract.BaseViewModel
import unnamed.JumpParams
import unnamed.PluginHandle
import unnamed.PluginInfo
import unnamed.RnPluginLogic

class RnContainerCheckViewModel : BaseViewModel() {
    val rnPluginLogic: RnPluginLogic by lazy {
        RnPluginLogic(viewModelScope)
    }

    fun checkJump(rnModule: PluginHandle, jumpParams: JumpParams) {
        launchOnIO {
            // The plugin id comes from the handle's moduleName, or is empty if that is null, and
            // the package name comes from its pluginId. Version and path are left blank.
            rnPluginLogic.execJump2Plugin(
                PluginInfo(
                    pluginId = rnModule.moduleName ?: "",
                    realVersion = 0L,
                    localPath = "",
                    packageName = rnModule.pluginId,
                    null
                ),
                jumpParams
            )
        }
    }
}
