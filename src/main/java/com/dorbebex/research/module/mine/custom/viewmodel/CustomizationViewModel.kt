/*
 * Holds profile state as public mutable fields that callers set directly: gender, weight, height,
 * birth year, month and day, and a UserProfileBean. updateUserProfile saves that bean through
 * updateUserProfileDefaults on an IO coroutine. The class also exposes flows for skip, account and
 * profile-update events. updateUserProfile is a StateFlow that starts as false.
 */
package com.dorbebex.research.module.mine.custom.viewmodel

import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.module.mine.custom.entity.UserProfileBean
import unnamed.AccountModel
import unnamed.updateUserProfileDefaults
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CustomizationViewModel : BaseViewModel() {

    /**
     * Setting the hour to 24 makes the lenient Calendar roll over to the next day, so a call at
     * 15:30 returns 00:00:00.000 of the following day in the default time zone.
     */
    private fun getToday24Time(): Long {
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = 24
        c[Calendar.SECOND] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.MILLISECOND] = 0
        return c.timeInMillis
    }

    private val _updateSkipRecord: MutableSharedFlow<Boolean> = MutableSharedFlow()
    val updateSkipRecord: SharedFlow<Boolean> = _updateSkipRecord.asSharedFlow()

    private val _queryAccountFlow = MutableSharedFlow<AccountModel>()
    val queryAccountFlow: SharedFlow<AccountModel> = _queryAccountFlow.asSharedFlow()

    /**
     * The value -1 means no gender has been chosen yet.
     */
    var gender: Int = -1

    private val _updateUserProfile: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val updateUserProfile: StateFlow<Boolean> = _updateUserProfile.asStateFlow()

    /**
     * Starts with status "0" and is replaced or filled in by callers before updateUserProfile is
     * called.
     */
    var userProfile = UserProfileBean(status = "0")

    var weight = 0F

    var height = 0F

    var year = 0

    var month = 0

    var dayMonth = 0

    fun updateUserProfile() {
        // The current bean reference is captured before launching, so if userProfile is later
        // reassigned, the pending save is not affected.
        val data = userProfile
        // A new scope is created for this coroutine instead of the view model's, so the save keeps
        // running after the view model is cleared.
        CoroutineScope(Dispatchers.IO).launch { updateUserProfileDefaults(data) }
    }

}
