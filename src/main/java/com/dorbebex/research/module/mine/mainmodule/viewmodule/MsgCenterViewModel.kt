/*
 * Drives the message-center screen: a request checks connectivity, then reports either "no
 * network" through netFlag or a MsgCenterBean through dataFlag and msgInfoFlow. LiveData setValue
 * must run on the main thread, so every UI-facing update switches to Dispatchers.Main from the IO
 * coroutine. reconnectFlag is a public switch that lets one request skip the offline check; it is
 * cleared once a query result has been handled.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import unnamed.AppContext
import unnamed.ButtonConfigRepository
import unnamed.AppLogger
import unnamed.MsgCenterBean
import unnamed.MsgCenterItem

class MsgCenterViewModel : BaseViewModel() {

    private val _msgInfoFlow = MutableStateFlow<MsgCenterBean?>(null)
    val msgInfoFlow = _msgInfoFlow.asStateFlow()
    private val mMineRepository by lazy {
        ButtonConfigRepository()
    }
    /**
     * Example: offline with reconnectFlag true still queries; the flag then resets to false.
     */
    var reconnectFlag = false
    /**
     * This class only ever sets netFlag to false; true is never posted here.
     */
    var netFlag: MutableLiveData<Boolean> = MutableLiveData()
    var dataFlag: MutableLiveData<Boolean> = MutableLiveData()
    companion object {
        private const val TAG = "MsgCenterViewModel"
    }

    /**
     * 空数据处理展现界面
     */
    internal fun noData(){
        // Uses setValue, so callers must already be on the main thread.
        dataFlag.value = false
        AppLogger.logInfo(TAG,"noData(), data is empty or blank")
    }

    /**
     * 网络异常处理展现界面
     */
    internal fun noNetwork(){
        netFlag.value = false
        AppLogger.logInfo(TAG,"noNetwork(), net is not connect")
    }

    /**
     * 请求消息中心信息
     */
    fun requestMsgCenterInfo() {
        launchOnIO {
            val context = AppContext.context()
            val hasNet = if (context == null) {
                false
            } else {
                val cm =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                cm.getNetworkCapabilities(cm.activeNetwork) != null
            }
            // Both conditions must hold to stop early; otherwise the query runs even without a
            // network.
            if (!hasNet && !reconnectFlag) {
                withContext(Dispatchers.Main){
                    noNetwork()
                }
                return@launchOnIO
            }
            val msgCenterBean = queryMsgCenterInfos()
            // A null bean reports empty data and clears the reconnect bypass.
            if (msgCenterBean == null){
                withContext(Dispatchers.Main){
                    noData()
                    reconnectFlag = false
                }
            }else{
                withContext(Dispatchers.Main){
                    dataFlag.value = true
                    reconnectFlag = false
                    _msgInfoFlow.emit(msgCenterBean)
                }
            }

        }
    }

    /**
     * 获取消息中心Bean
     */
    private suspend fun queryMsgCenterInfos(): MsgCenterBean? {
        // The call only forces the lazy repository into existence; the bean is built locally from
        // fixed items and never comes from it.
        getMMineRepository()
        // 固定的消息条目
        return MsgCenterBean(
            MsgCenterItem("\u7cfb\u7edf\u901a\u77e5", "\u7cfb\u7edf\u901a\u77e5\u63cf\u8ff0", "\u6628\u5929", true),
            MsgCenterItem("\u95ee\u5377\u901a\u77e5", "\u95ee\u5377\u901a\u77e5\u63cf\u8ff0", "11:00", true),
            MsgCenterItem("\u6211\u7684\u4eb2\u53cb", "\u6211\u7684\u4eb2\u53cb\u63cf\u8ff0", "\u6628\u5929", false)
        )
    }

    /**
     * 获取repository实例
     */
    @JvmName("mineRepository")
    private fun getMMineRepository(): ButtonConfigRepository {
        return mMineRepository
    }
}
