/*
 * Provides weight values for display. getWeight returns an integer default based on gender and
 * unit when no weight is stored. Otherwise, convertWeightValue multiplies the stored value for
 * unit 2 when the account's personalInfoSet is not 1, and rounds the result to three decimals.
 * updateWeight only emits true on the updateWeight flow.
 */
package com.dorbebex.research.module.mine.custom.viewmodel

import com.dorbebex.health.library.account.HnAccountManager
import unnamed.getAccountModel
import com.dorbebex.research.contract.BaseViewModel
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WeightCollectViewModel : BaseViewModel() {

    companion object {
        const val TAG = "WeightCollectViewModel"
    }

    private val _updateWeight: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val updateWeight: SharedFlow<Boolean> = _updateWeight.asSharedFlow()

    /**
     * 获取默认体重
     */
    private fun getDefaultWeight(gender: Int, unit: Int): Int {
        // Gender 1 gets 50, or 110 for unit 2. Every other gender value, including -1, gets 65, or
        // 143 for unit 2.
        return if (gender == 1) {
            if (unit == 2) {
                110
            } else {
                50
            }
        } else {
            if (unit == 2) {
                143
            } else {
                65
            }
        }
    }

    /**
     * 根据单位转换显示的体重
     */
    private fun convertWeightValue(weightValue: Float, gender: Int, appUnit: Int): Float {
        var value = weightValue
        if (value == 0F) {
            value = getDefaultWeight(gender, appUnit).toFloat()
        } else {
            if (appUnit == 2) {
                val accountModel = HnAccountManager.getAccountModel().value
                // A null account model counts as 1, so no conversion happens.
                if ((accountModel?.personalInfoSet ?: 1) != 1) {
                    // The product is a Double. For example, 65 × 2.2046226 = 143.300469, which
                    // rounds half-up at three places to 143.300 and returns as 143.3F.
                    val pounds = BigDecimal.valueOf(value * 2.2046226)
                    value = pounds.setScale(3, BigDecimal.ROUND_HALF_UP).toFloat()
                }
            }
        }
        return value
    }

    /**
     * 获取体重
     */
    fun getWeight(weight: Float, gender: Int, appUnit: Int): Float {
        // Non-positive weights skip conversion and return the integer default as a Float.
        return if (weight > 0F) {
            convertWeightValue(weight, gender, appUnit)
        } else {
            getDefaultWeight(gender, appUnit).toFloat()
        }
    }

    fun updateWeight(weight: Float) {
        launchOnIO {
            _updateWeight.emit(true)
        }
    }

}
