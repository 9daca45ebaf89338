/*
 * Loads the message list for a screen. requestMsgListInfo checks connectivity through the app
 * context and builds a list labelled by message type. It then switches to the main thread to set
 * the LiveData flags and publish the list on sysMsgFlow. netFlag turns false when offline unless
 * reconnectFlag is set, dataFlag reports whether a list arrived, and reconnectFlag is cleared
 * after each request that gets past the network check.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.MineRepository
import unnamed.MsgBean

/**
 * @des 系统消息ViewModel
 */
class MsgListViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "SysMsgViewModel"
    }

    //是否重新连接的标志
    var reconnectFlag = false

    /**
     * Starts as null so collectors can tell "not loaded yet" apart from a loaded list.
     */
    private val _sysMsgFlow = MutableStateFlow<List<MsgBean>?>(null)
    val sysMsgFlow: StateFlow<List<MsgBean>?> = _sysMsgFlow.asStateFlow()

    //获取系统消息网络返回类型
    var netFlag = MutableLiveData<Boolean>()

    //获取系统消息数据返回类型
    var dataFlag = MutableLiveData<Boolean>()

    //网络未连接
    private fun noNetwork() {
        // LiveData.value may only be set on the main thread, which is why callers wrap this in
        // withContext(Dispatchers.Main).
        netFlag.value = false
        AppLogger.logInfo(TAG, "noNetwork(), net is not connect")
    }

    //空数据回调
    private fun noData() {
        dataFlag.value = false
        AppLogger.logInfo(TAG, "noData(), data is empty or blank")
    }

    private val mMineRepository by lazy {
        MineRepository()
    }

    /**
     * @des 获取我的系统消息数据
     * @param msgType 消息类型
     */
    fun requestMsgListInfo(msgType : Int) {
        launchOnIO {
            //校验网络
            val isNetOk = AppContextHolder.context?.let {
                val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // The network counts as up only when the active network has capabilities; a null
                // context or no active network yields false.
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
            } ?: false
            // A set reconnectFlag lets the request continue even while offline.
            if ((!isNetOk) && (!reconnectFlag)) {//网络异常
                withContext(Dispatchers.Main) {
                    noNetwork()
                }
                return@launchOnIO
            }
            //初始化仓库
            mMineRepository
            //0:系统通知 1:问卷通知 其他:我的亲友消息
            val typeName = when (msgType) {
                0 -> "系统通知"
                1 -> "问卷通知"
                else -> "我的亲友消息"
            }
            val list: List<MsgBean>? = mutableListOf(
                MsgBean(time = "昨天", desc = "我是消息描述22 <br> 当前消息类型: $typeName", isRead = false),
                MsgBean(time = "11.00", desc = "我也是消息描述  当前消息类型：$typeName", isRead = true)
            )
            if (list.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    noData()
                    reconnectFlag = false
                }
            } else {
                withContext(Dispatchers.Main) {
                    dataFlag.value = true
                    // Clearing the flag means a later offline request reports noNetwork again.
                    reconnectFlag = false
                    _sysMsgFlow.emit(list)
                }
            }
        }
    }
}
