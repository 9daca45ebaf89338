/*
 * Drives the about screen's stop-service and delete-all-data dialogs by publishing each step as a
 * MineDialogEvent into one LiveData that the UI observes. Public handlers first check
 * connectivity, and they show NotNetworkAvailable and return when no network is found. Longer work
 * runs in coroutines on Dispatchers.IO and publishes with postValue, while main-thread paths set
 * the value directly. Each result follows one order: ShowLoading, then DismissLoading with a code,
 * a 100 ms pause, then Success or Failure.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import android.content.Context
import android.net.ConnectivityManager

import androidx.lifecycle.MutableLiveData

import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.repository.HnAccountRepository
import com.dorbebex.research.contract.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.LayoutAnimationUtil
import unnamed.LogoutFlow
import unnamed.MineLiveDataHolder
import unnamed.MineRepository
import unnamed.StopServiceFlow
import unnamed.StringConcatUtils

class AboutViewModel : BaseViewModel() {
    private val accountRepository by lazy { HnAccountRepository() }

    private val mMinRepo by lazy { MineRepository() }
    /**
     * Counts the network as available only when a context exists and the active network returns
     * non-null capabilities, so a null context or no active network both count as offline. It sets
     * the LiveData value synchronously, so it must be called on the main thread.
     */
    private fun checkNetWork(): Boolean {
        val appContext = AppContextHolder.currentContext()
        val isNetAvailable = appContext?.let { context ->
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            connectivityManager.getNetworkCapabilities(network)
        } != null
        if (!isNetAvailable)
            stopServiceValue(
                _aboutUiState,
                MineDialogEvent.NotNetworkAvailable()
            )
        return isNetAvailable
    }

    private val _aboutUiState = MineLiveDataHolder()
    /**
     * Single event stream for every dialog state, so observers see events in the order they are
     * published.
     */
    val stopServiceUiState: MutableLiveData<MineDialogEvent> = _aboutUiState.mineState

    /**
     * Returns true when checkUserPassword reports false, after asking the repository to clear
     * cloud data; callers treat true as a reason to stop without showing the confirm dialog.
     */
    private suspend fun invalidUserPassword(): Boolean {
        mMinRepo.loge("clearCloudData", "wait user input password")
        val invalidPwd = HnAccountManager.checkUserPassword()
        return if (!invalidPwd) {
            mMinRepo.clearCloudData("invalidUserPassword or not network")
            true
        } else {
            false
        }
    }

    /**
     * 停止服务
     */
    private suspend fun stopService(actionType: Int) {
        stopServicePostValue(
            _aboutUiState,
            MineDialogEvent.ShowLoading()
        )
        // The flag from StopServiceFlow decides the branch, and the flow runs its work on the IO
        // dispatcher.
        val flow = flow(StopServiceFlow(mMinRepo, null)).flowOn(Dispatchers.IO)
        flow.collect { flag ->
            if (!flag) {
                stopServicePostValue(
                    _aboutUiState,
                    MineDialogEvent.DismissLoading(-1)
                )
                // Two postValue calls in quick succession can merge so that observers only get the
                // last one; the pause lets DismissLoading arrive before the result event.
                delay(100L)
                stopServicePostValue(
                    _aboutUiState,
                    MineDialogEvent.Failure()
                )
            } else {
                stopServicePostValue(
                    _aboutUiState,
                    MineDialogEvent.DismissLoading(2)
                )
                delay(100L)
                stopServicePostValue(
                    _aboutUiState,
                    MineDialogEvent.Success(actionType)
                )
            }
            // Runs after either branch, with the flag included in the reason text.
            mMinRepo.clearCloudData("stopService is $flag")
            AppLogger.logInfo(TAG, "stopService:result is  $flag")
        }
    }

    /**
     * Path for users who are not logged in: it clears the cache and reports Success with code 4
     * and no password check.
     */
    private suspend fun visitorModeClear() {
        stopServicePostValue(
            _aboutUiState,
            MineDialogEvent.ShowLoading()
        )
        mMinRepo.clearAllCache()
        mMinRepo.loge(method = "clearCloudData", body = "visitorMode clear")
        stopServicePostValue(
            _aboutUiState,
            MineDialogEvent.DismissLoading(2)
        )
        delay(100L)
        stopServicePostValue(
            _aboutUiState,
            MineDialogEvent.Success(4, "visitorMode")
        )
    }

    /**
     * 点击停止服务确认：游客模式直接清除，登录状态需先校验密码
     */
    fun clickStopCleanDialogEnter(actionType: Int) {
        // The network check runs on the caller's thread, which must be the main thread because it
        // may set the value directly. The rest runs on IO. A logged-in user whose password check
        // returns false gets ShowChinaDialog and confirms through clickStopDialogEnter.
        mMinRepo.loge(method = "clearCloudData", body = "clickStopDialogEnter")
        if (!checkNetWork()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val isLogin = HnAccountManager.isLogin()
            if (!isLogin) {
                AppLogger.logWarn(TAG, "游客模式")
                visitorModeClear()
                return@launch
            } else {
                if (invalidUserPassword()) {
                    AppLogger.logWarn(TAG, "用户模式")
                    return@launch
                }
                val event = MineDialogEvent.ShowChinaDialog(actionType = actionType)
                stopServicePostValue(
                    _aboutUiState,
                    event
                )
            }
        }
    }

    /**
     * 点击确认，直接停止服务
     */
    fun clickStopDialogEnter(actionType: Int) {
        mMinRepo.loge(method = "clearCloudData", body = "clickStopDialogEnter")
        // There is no network check here, because this is reached after a dialog that
        // clickStopService or clickStopCleanDialogEnter showed once the network check had passed.
        CoroutineScope(Dispatchers.IO).launch {
            stopService(actionType)
        }
    }

    /**
     * 停止服务，按版本区分弹框
     */
    fun clickStopService(actionType: Int) {
        AppLogger.logWarn(
            TAG,
            LayoutAnimationUtil.concatWithInt("clickStopService:actionType", actionType)
        )
        if (!checkNetWork()) {
            //网络不可用，直接返回，提示
            return
        }
        // Only an explicit false selects the oversea dialog, so a null isChinaVersion falls
        // through to ShowChinaDialog with the given actionType.
        if (AppContextHolder.isChinaVersion == false) {
            //非中国代表版本
            stopServiceValue(
                _aboutUiState,
                MineDialogEvent.ShowOverseaDialog()
            )
        } else {
            stopServiceValue(
                _aboutUiState,
                MineDialogEvent.ShowChinaDialog(actionType = actionType)
            )
        }
    }

    /**
     * 关闭停止服务弹框
     */
    fun dismiss() {
        // Sets the value synchronously, so this must run on the main thread.
        stopServiceValue(
            _aboutUiState,
            MineDialogEvent.DismissChinaDialog()
        )
    }

    /**
     * 真正删除用户全部数据
     */
    fun realDeleteUserAllData() {
        AppLogger.logWarn(TAG, "realDeleteUserAllData")
        if (!checkNetWork()) {
            //网络不可用，直接返回，提示
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            stopServicePostValue(
                _aboutUiState,
                MineDialogEvent.ShowLoading()
            )
            // LogoutFlow's flag selects the branch. On failure, cloud data is cleared before
            // DismissLoading(-1) and Failure are published. On success, the order is
            // DismissLoading(2) and then Success(3).
            val flow = flow(LogoutFlow(mMinRepo, null)).flowOn(Dispatchers.IO)
            flow.collect { flag ->
                if (!flag) {
                    mMinRepo.clearCloudData("realDeleteUserAllData failed !")
                    stopServicePostValue(
                        _aboutUiState,
                        MineDialogEvent.DismissLoading(-1)
                    )
                    delay(100L)
                    stopServicePostValue(
                        _aboutUiState,
                        MineDialogEvent.Failure()
                    )
                } else {
                    mMinRepo.loge(method = "clearCloudData", body = "realDeleteUserAllData success, exitApp")
                    stopServicePostValue(
                        _aboutUiState,
                        MineDialogEvent.DismissLoading(2)
                    )
                    delay(100L)
                    stopServicePostValue(
                        _aboutUiState,
                        MineDialogEvent.Success(3)
                    )
                }
                AppLogger.logInfo(TAG, StringConcatUtils.appendBoolean("realDeleteUserAllData:result ", flag))
            }
        }
    }

    fun loge(businessTag: String = "", msg: String) {
        mMinRepo.loge(businessTag, msg)
    }

    fun logi(businessTag: String = "", msg: String) {
        // Forwards to the repository's loge, the same call that loge makes.
        mMinRepo.loge(businessTag, msg)
    }

    companion object {
        const val TAG = "AboutViewModel"
    }

    private fun stopServicePostValue(holder: MineLiveDataHolder, event: MineDialogEvent) {
        // postValue is used from IO coroutines, and the value is delivered later on the main
        // thread.
        holder.mineState.postValue(event)
    }

    private fun stopServiceValue(holder: MineLiveDataHolder, event: MineDialogEvent) {
        // Direct assignment is used for paths that already run on the main thread, and the
        // observer sees the event at once.
        holder.mineState.value = event
    }

}
