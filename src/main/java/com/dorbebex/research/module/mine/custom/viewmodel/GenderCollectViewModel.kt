/*
 * Exposes a one-shot event: updateGender launches through launchOnIO and emits true on the
 * updateGender flow.
 */
package com.dorbebex.research.module.mine.custom.viewmodel

import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class GenderCollectViewModel : BaseViewModel() {

    companion object {
        const val TAG = "GenderCollectViewModel"
    }

    /**
     * With no replay or buffer, only collectors that are active at emit time receive the value.
     */
    private val _updateGender: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val updateGender: SharedFlow<Boolean> = _updateGender.asSharedFlow()

    fun updateGender(gender: String) {
        launchOnIO {
            _updateGender.emit(true)
        }
    }

}
