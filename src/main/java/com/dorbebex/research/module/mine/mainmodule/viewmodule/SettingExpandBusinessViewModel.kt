/*
 * Builds the single user-experience-improvement switch row for the expand-business settings screen
 * and starts a remote switch-config sync. initData runs both steps from one IO coroutine.
 * obtainExpandBusinessData starts its own job and is not awaited, so querySwitchConfig can run
 * before the row is posted. A missing network is reported through expandBusinessUiState, and the
 * row itself goes out through the expandBusiness LiveData.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorbebex.research.R
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ConfigSyncService
import unnamed.ExpandBusinessStateHolder
import unnamed.SettingSwitchEntity
import unnamed.SpUtils
import unnamed.ResourceUtils

class SettingExpandBusinessViewModel : BaseViewModel() {

    private val _expandBusinessUiState: ExpandBusinessStateHolder = ExpandBusinessStateHolder()
    val expandBusinessUiState: MutableLiveData<MineRequestResult> =
        _expandBusinessUiState.uiState

    val expandBusiness: MutableLiveData<MutableList<SettingSwitchEntity>> by lazy {
        MutableLiveData<MutableList<SettingSwitchEntity>>()
    }

    //网络状态
    var networkStatus: MutableLiveData<Boolean> = MutableLiveData()


    /**
     * Posts to expandBusinessUiState, which is the same LiveData as the holder's uiState. It uses
     * postValue, so any thread may call it.
     */
    fun handleUiPost(state: MineRequestResult) {
        _expandBusinessUiState.setAnalyzeImprovementPostValue(state)
    }

    private fun ExpandBusinessStateHolder.setAnalyzeImprovementPostValue(state: MineRequestResult) {
        expandBusinessUiState.postValue(state)
    }

    fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            obtainExpandBusinessData(null)
            querySwitchConfig()
        }
    }


    /**
     * No context, no active network, or no capabilities for it all count as offline. In that case
     * NotNetworkAvailable is posted and the sync is skipped.
     */
    private fun querySwitchConfig() {
        //在查询状态前先进行网络检测
        val connectManager =
            AppContextHolder.context?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
        val networkCapabilities = connectManager?.getNetworkCapabilities(connectManager.activeNetwork)
        if (networkCapabilities == null) {
            // 没有网络，处理相关情况
            // 发送无网络连接
            handleUiPost(MineRequestResult.NotNetworkAvailable("not network available"))
            return
        }
        // This launch uses a standalone scope, so the sync is not cancelled when viewModelScope is
        // cleared.
        CoroutineScope(Dispatchers.IO).launch {
            ConfigSyncService.querySwitchConfig(0, null)
        }

    }

    /**
     * The returned Job lets callers wait for or cancel the rebuild. The list it posts always holds
     * exactly one entry.
     */
    fun obtainExpandBusinessData(buttonConfig: ButtonConfig?): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            AppLogger.logInfo(
                TAG,
                "obtainExpandBusinessData:buttonConfig is null=${buttonConfig == null}"
            )
            val expandBusiness = mutableListOf<SettingSwitchEntity>()
            var enableCheck = true
            var description = "ab000001"
            // With a config, the switch is on only when buttonValue is exactly "1". For example,
            // buttonValue "0" with a null buttonId gives an off switch with the default
            // description. Without a config, the stored preference is read, defaulting to on.
            if (buttonConfig != null) {
                enableCheck = buttonConfig.buttonValue == "1"
                description = buttonConfig.buttonId ?: description
            } else {
                //先取SP获取值
                enableCheck = SpUtils.sDefaultInstance.getBoolean(
                    "key_analyze_improvement", true
                )
            }
            //用户体验改进计划
            val title = ResourceUtils.getString2(R.string.user_experience_improvements)
            val tips =
                ResourceUtils.getString2(R.string.user_experience_improvements_tips)
            //获取网络状态
            val connectManager =
                AppContextHolder.context?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
            val networkCapabilities =
                connectManager?.getNetworkCapabilities(connectManager.activeNetwork)
            // The last argument records whether a network was available when the row was built.
            expandBusiness.add(
                SettingSwitchEntity(
                    title, tips, enableCheck,
                    description, "", networkCapabilities != null
                )
            )
            // postValue is used because this runs on an IO thread.
            this@SettingExpandBusinessViewModel.expandBusiness.postValue(expandBusiness)
        }
    }


    companion object {
        const val TAG = "SettingExpandBusinessViewModel"
    }
}
