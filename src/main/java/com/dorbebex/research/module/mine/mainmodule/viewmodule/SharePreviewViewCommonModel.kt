/*
 * Fetches share data through MineRepository on the IO dispatcher and publishes the outcome on the
 * main thread. If the result is non-null but its qrCode is blank, dataFlag becomes false.
 * Otherwise dataFlag becomes true and the bean is emitted to the StateFlow, which starts at null.
 * Both outcomes clear reconnectFlag. A null result changes nothing.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import androidx.lifecycle.MutableLiveData
import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.MineRepository
import unnamed.ShareBean

class SharePreviewViewCommonModel : BaseViewModel() {

    companion object{
        private const val TAG = "SharePreviewViewCommonModel"
    }

    private val mMineRepository by lazy {
        MineRepository()
    }

    var reconnectFlag: Boolean = false

    private val _flow = MutableStateFlow<ShareBean?>(null)
    val flow: StateFlow<ShareBean?> = _flow.asStateFlow()

    var dataFlag = MutableLiveData<Boolean>()

    fun requestQrCodeInfo() {
        launchOnIO {
            val result: ShareBean? = mMineRepository.fetchDownloadUrl()

            result?.let {
                // An empty or whitespace-only qrCode counts as no data, so that bean is never
                // emitted to flow.
                if (it.qrCode.isBlank()) {
                    withContext(Dispatchers.Main) {
                        noData()
                        reconnectFlag = false
                    }
                } else {
                    // LiveData.value may only be set on the main thread, hence the switch before
                    // touching dataFlag.
                    withContext(Dispatchers.Main) {
                        dataFlag.value = true
                        reconnectFlag = false
                        _flow.emit(it)
                    }
                }
            }
        }
    }

    private fun noData() {
        dataFlag.value = false
        AppLogger.logInfo(TAG, "noData(), data is empty or blank")
    }

}
