/*
 * Backs the mine screen with two StateFlows, each starting at null to mean "not loaded yet".
 * requestResearchInfo checks connectivity on the IO dispatcher and, only when a network is
 * present, publishes the repository's MineInfoBean. requestSwitchConfig asks the config manager
 * for one key and maps its string value to a Boolean flow. The two requests are independent, so
 * they can be called in any order or repeatedly.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import android.content.Context
import android.net.ConnectivityManager
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.MineInfoBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AppContext
import unnamed.ButtonConfigRepository
import unnamed.ConfigManagerHolder
import unnamed.AppLogger

class MineViewModel : BaseViewModel() {

    /**
     * Stays null until a query runs with a network present; going offline never resets it.
     */
    private val _researchInfoFlow = MutableStateFlow<MineInfoBean?>(null)
    val researchInfoFlow = _researchInfoFlow.asStateFlow()

    /**
     * Written by the config callbacks in requestSwitchConfig; internal visibility also lets other
     * code in the module write it.
     */
    internal val _myRecommendSwitchFlow = MutableStateFlow<Boolean?>(null)
    val myRecommendSwitchFlow = _myRecommendSwitchFlow.asStateFlow()

    /**
     * Lazy, so the repository is only built when queryMineInfo first runs.
     */
    private val mMineRepository by lazy {
        ButtonConfigRepository()
    }

    companion object {
        const val TAG = "MineViewModel"
        /**
         * Passed as validTime to loadConfigs together with isExpired = true.
         */
        const val VALID_SWITCH_TIME = 30
        const val TRUE = "true"
    }

    /**
     * 按钮点击事件
     */
    fun mineClickEvent(buttonId: Int) {
    }

    /**
     * 请求mine界面信息
     */
    fun requestResearchInfo() {
        launchOnIO {
            val context = AppContext.context()
            // A missing context counts as offline; otherwise any active network that reports
            // capabilities counts as online.
            val hasNet = if (context == null) {
                false
            } else {
                var retValue: Boolean
                val cm =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                retValue = cm.getNetworkCapabilities(cm.activeNetwork) != null
                retValue
            }
            // When offline nothing is emitted, so observers keep whatever value they already had.
            if (!hasNet) {
                return@launchOnIO
            } else {
                // StateFlow drops an emit equal to its current value, so re-querying identical
                // info does not notify collectors again.
                _researchInfoFlow.emit(queryMineInfo())
            }
        }
    }

    /**
     * 请求推荐开关
     */
    fun requestSwitchConfig() {
        AppLogger.logInfo(TAG, "requestSwitchConfig switch state start ")
        // Only the exact string "true" turns the switch on; "TRUE", a missing key or a non-string
        // value all give false.
        ConfigManagerHolder.getInstance().loadConfigs(
            keys = listOf("app_recommend_switch"),
            onSuccess = { configs: Map<String, Any?> ->
                AppLogger.logInfo(TAG, "requestSwitchConfig succcess")
                val appRecommendSwitch = configs["app_recommend_switch"] as? String?: ""
                var myRecommendSwitch = false
                if (TRUE == appRecommendSwitch) {
                    myRecommendSwitch = true
                }
                launchOnIO({
                    _myRecommendSwitchFlow.emit(myRecommendSwitch)
                })
            },
            onFailure = {
                launchOnIO({
                    // A failure publishes false rather than leaving null, so observers always
                    // leave the loading state.
                    _myRecommendSwitchFlow.emit(false)
                })
                AppLogger.logInfo(TAG,"requestSwitchConfig fail: ${it.apiError?.code} ${it.apiError?.errorMsg}")
            },
            isExpired = true,
            validTime = VALID_SWITCH_TIME
        )
    }

    /**
     * 获取我的页面信息
     */
    private suspend fun queryMineInfo(): MineInfoBean? {
        return getMMineRepository().queryMineInfo()
    }

    /**
     * 获取repository实例
     */
    @JvmName("mineRepository")
    private fun getMMineRepository(): ButtonConfigRepository {
        return mMineRepository
    }
}
