/*
 * Exposes a one-shot event: updateDateBirth starts a coroutine through launchOnIO that emits true
 * on the updateDateBirth flow for current collectors.
 */
package com.dorbebex.research.module.mine.custom.viewmodel

import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BirthCollectViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "BirthCollectViewModel"
    }

    /**
     * With no replay or buffer, an emission reaches only collectors subscribed at that moment; if
     * there are none, it is dropped.
     */
    private val _updateDateBirth: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val updateDateBirth: SharedFlow<Boolean> = _updateDateBirth.asSharedFlow()

    fun updateDateBirth(dateBirth: String) {
        launchOnIO {
            _updateDateBirth.emit(true)
        }
    }
}
