/*
 * Holds the authorized-by-relatives switch state for the settings screen and triggers a
 * switch-config sync on the IO dispatcher when initData is called.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ConfigSyncService

class SettingViewModel : BaseViewModel() {
    private val _authorizedByRelativesSwitchState = MutableLiveData<Boolean>()

    val authorizedByRelativesSwitchState: LiveData<Boolean>
        get() = _authorizedByRelativesSwitchState

    /**
     * Uses postValue, so it may be called off the main thread; observers see only the latest value
     * if several arrive before dispatch.
     */
    fun setSwitchState(isChecked: Boolean) {
        _authorizedByRelativesSwitchState.postValue(isChecked)
    }

    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            //执行配置同步
            ConfigSyncService.querySwitchConfig(0, null)
        }

    }

    companion object {
        const val TAG = "SettingViewModel"
    }
}
