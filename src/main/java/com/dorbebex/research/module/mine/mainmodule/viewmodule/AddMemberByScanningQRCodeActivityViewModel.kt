/*
 * Looks up a member's basic info from a scanned QR string and reports the outcome through the
 * userInfo LiveData. getScanBaseInfo wraps the string in a request, sends it to the mine API
 * through dbRequest, and in the result callback posts (true, response) on success or (false, null)
 * on any other result.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import androidx.lifecycle.MutableLiveData

import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.GetScanQRCodeResp
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.GetScanQRInfoResp

import unnamed.SuspendApiResult
import unnamed.ApiServiceRegistry
import unnamed.AppLogger
import unnamed.MineApiService

class AddMemberByScanningQRCodeActivityViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "AddMemberByScanningQRCodeActivityViewModel"
    }

    /**
     * 二维码扫描获取的用户基本信息。
     */
    val userInfo = MutableLiveData<Pair<Boolean, GetScanQRCodeResp?>>()
    fun getScanBaseInfo(scanString: String) {
        dbRequest(
            {
                val request = GetScanQRInfoResp(scanString)
                val api: MineApiService = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
                 api.findByQrCode(request)
            }, { apiResult ->
                AppLogger.logInfo(TAG, "apiResult = $apiResult")
                if (apiResult is SuspendApiResult.Success<*>) {
                    AppLogger.logInfo(TAG, "getScanBaseInfo() success")
                    // If a success carries null data, nothing is posted, so observers receive no
                    // update for that scan.
                    val resp = apiResult.data as GetScanQRCodeResp?
                    resp?.let {userInfo.postValue(Pair(true, it)) }
                } else {
                    // Failure is signalled only by the false flag. The payload is always null.
                    userInfo.postValue(Pair(false, null))
                    AppLogger.logInfo(TAG, "getScanBaseInfo() ApiResult.Fail")
                }

            }
        )
    }
}
