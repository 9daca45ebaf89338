/*
 * View model for the permission screen that adds only a log tag to BaseViewModel.
 */
package com.dorbebex.research.module.home.display.viewModel

import com.dorbebex.research.contract.BaseViewModel

class AddProjectViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "AddProjectViewModel"
    }
}
