/*
 * Provides height values for display. getHeight picks a default based on gender and unit when no
 * height is stored. Otherwise, convertHeightValue rescales the stored value when unit 2 is
 * selected and the account's personalInfoSet is not 1. updateHeight only emits true on the
 * updateHeight flow through launchOnIO.
 */
package com.dorbebex.research.module.mine.custom.viewmodel

import com.dorbebex.health.library.account.HnAccountManager
import unnamed.getAccountModel
import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class HeightCollectViewModel : BaseViewModel() {

    companion object {
        const val TAG = "HeightCollectViewModel"
    }

    private val _updateHeight: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val updateHeight: SharedFlow<Boolean> = _updateHeight.asSharedFlow()

    /**
     * 获取默认身高
     */
    private fun getDefaultHeight(gender: Int, unit: Int): Float {
        // Gender 1 gets 158.0, or 5.2 for unit 2. Every other gender value, including -1, gets
        // 170.0, or 5.6 for unit 2.
        return if (gender == 1) {
            if (unit == 2) {
                5.2F
            } else {
                158.0F
            }
        } else {
            if (unit == 2) {
                5.6F
            } else {
                170.0F
            }
        }
    }

    /**
     * 根据单位转换显示的身高
     */
    private fun convertHeightValue(heightValue: Float, gender: Int, appUnit: Int): Float {
        var value = heightValue
        // getHeight never calls this with zero, so this branch only matters for direct callers.
        if (value == 0F) {
            value = getDefaultHeight(gender, appUnit)
        } else {
            if (appUnit == 2) {
                val accountModel = HnAccountManager.getAccountModel().value
                // A missing account model counts as 1 and leaves the value unchanged. Otherwise
                // 170 becomes about 5.5774, with no rounding.
                if ((accountModel?.personalInfoSet ?: 1) != 1) {
                    value /= 30.48f
                }
            }
        }
        return value
    }

    /**
     * 获取身高
     */
    fun getHeight(height: Float, gender: Int, appUnit: Int): Float {
        // Zero and negative heights both fall back to the default.
        return if (height > 0F) {
            convertHeightValue(height, gender, appUnit)
        } else {
            getDefaultHeight(gender, appUnit)
        }
    }

    fun updateHeight(height: Float) {
        launchOnIO {
            _updateHeight.emit(true)
        }
    }

}
