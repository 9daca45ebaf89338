/*
 * View model for the app-upgrade screen that adds only a log tag to BaseViewModel.
 */
package com.dorbebex.research.module.mine.submodule.upgrade.viewmodel

import com.dorbebex.research.contract.BaseViewModel

class AppUpgradeViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "AppUpgradeViewModel"
    }

}
