/*
 * Loads a friend QR code string for sharing, gated on a connectivity check. netFlag is seeded at
 * construction from whether the active network reports capabilities. It is set false when a
 * request finds no network while reconnectFlag is unset. A successful call with non-null data
 * posts the string to qrCodeStr and clears reconnectFlag. A non-success result only leaves the
 * LiveData untouched.
 */
package com.dorbebex.research.module.mine.mainmodule.viewmodule

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import com.dorbebex.research.contract.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.SuspendApiResult
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.MineApiService
import unnamed.ActiveNetworkUtils

class ShareQRCodeViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "ShareQRCodeViewModel"
    }

    /**
     * Assigned in init, so it reflects connectivity at construction time. It is false when
     * AppContextHolder has no context.
     */
    var netFlag: MutableLiveData<Boolean>
    var reconnectFlag: Boolean = false

    val qrCodeStr = MutableLiveData<String>()

    init {
        //初始化网络状态
        val context: Context? = AppContextHolder.getContext()
        var isConnected = false
        if (context != null) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // Any active network with capabilities counts as connected; no specific capability
            // such as internet access is checked.
            isConnected = manager.getNetworkCapabilities(manager.activeNetwork) != null
        }
        netFlag = MutableLiveData(isConnected)
    }

    fun requestQRCodeStr() {
        launchOnIO {
            // The logged ActiveNetworkUtils value is not the one the check below uses.
            AppLogger.logInfo(TAG, "requestQRCodeStr(), isNetworkConnected=${ActiveNetworkUtils.isNetworkConnected()}, reconnectFlag=${reconnectFlag}")
            val context: Context? = AppContextHolder.getContext()
            val isConnected = if (context != null) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.getNetworkCapabilities(manager.activeNetwork) != null
            } else {
                false
            }
            // With reconnectFlag true, the request is attempted even when no network is detected.
            if (!isConnected && !reconnectFlag) {
                //网络异常，进入异常分支
                withContext(Dispatchers.Main) {
                    noNetwork()
                }
                // Returning here leaves qrCodeStr unchanged and skips the API call.
                return@launchOnIO
            }

            val result =
                ApiServiceRegistry.getOrCreateApi(MineApiService::class.java).getFriendQrCode()
            if (result is SuspendApiResult.Success) {//http成功
                AppLogger.logInfo(TAG, "requestQRCodeStr success")
                result.data?.let {
                    withContext(Dispatchers.Main) {
                        // Setting LiveData.value requires the main thread, hence the withContext
                        // switch around it.
                        qrCodeStr.value = it
                        reconnectFlag = false
                    }
                } ?: AppLogger.logInfo(TAG, "requestQRCodeStr failed, return object is null")
            }
        }
    }

    //无网络状态
    private fun noNetwork() {
        netFlag.value = false
        AppLogger.logInfo(TAG, "noNetwork(), net is not connect")
    }
}
