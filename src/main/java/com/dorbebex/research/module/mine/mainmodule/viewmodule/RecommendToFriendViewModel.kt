/*
 * Fetches share data from MineRepository on a background coroutine and hands it to the UI. A
 * result with a non-blank qrCode goes out through flow, and dataFlag becomes true. A blank result
 * sets dataFlag to false instead. A null result leaves all state untouched. Both the flow emission
 * and the dataFlag writes are switched to the main dispatcher.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import androidx.lifecycle.MutableLiveData
import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.MineRepository
import unnamed.ShareBean

class RecommendToFriendViewModel : BaseViewModel() {

    private val mMineRepository: MineRepository by lazy {
        MineRepository()
    }
    private val _flow = MutableStateFlow<ShareBean?>(null)
    val flow = _flow.asStateFlow()

    var dataFlag: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 是不是在重连
     */
    var reconnectFlag: Boolean = false

    /**
     * reconnectFlag is cleared only after a non-null response. If fetchDownloadUrlAlt returns
     * null, dataFlag and reconnectFlag keep their previous values and nothing is emitted.
     */
    fun requestShareInfo() {
        launchOnIO {
            val qrCodeStr = mMineRepository.fetchDownloadUrlAlt()

            if (qrCodeStr != null) {
                // 内容为空或空白时按无数据处理
                if (qrCodeStr.qrCode.isNotBlank()) {
                    // dataFlag.value is a main-thread setter, which is why this block runs on
                    // Dispatchers.Main and not on the IO coroutine.
                    withContext(Dispatchers.Main) {
                        dataFlag.value = true
                        reconnectFlag = false
                        _flow.emit(qrCodeStr)

                    }
                } else {
                    withContext(Dispatchers.Main) {
                        noData()
                        reconnectFlag = false
                    }
                }
            }
        }
    }

    /**
     * Must run on the main thread because it assigns dataFlag.value directly; its only caller
     * wraps it in withContext(Dispatchers.Main).
     */
    private fun noData() {
        dataFlag.value = false
        AppLogger.logInfo(TAG, "noData(), data is empty or blank")
    }

    companion object {
        private const val TAG = "SysMsgViewModel"
    }

}
