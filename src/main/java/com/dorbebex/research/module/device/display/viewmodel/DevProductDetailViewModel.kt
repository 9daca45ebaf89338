/*
 * Tracks whether the current device matches a given model and is connected, and loads a device's
 * project list for the product detail screen; both results are published as state flows.
 * getConnectDeviceState stores the model, checks it once and registers a listener only on a match.
 * Each listener callback runs NotifyDeviceStateCoroutine, which calls notifyDeviceState to recheck
 * against the stored model. onDestroy unregisters the listener.
 */
package com.dorbebex.research.module.device.display.viewmodel

import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity
import com.dorbebex.research.module.device.repository.request.ProjectListRequestBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.DeviceDataLogic
import unnamed.HealthDeviceProxy

/**
 * 设备产品详情页面的ViewModel类，负责处理设备详情页面的数据和业务逻辑。
 *
 * @property TAG 用于日志输出的标签，值为"DevProductDetailViewModel"
 */
class DevProductDetailViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "DevProductDetailViewModel"
    }

    /**
     * 当前页码，初始值为1
     */
    private var currentPage = 1

    /**
     * 设备项目列表的私有可变状态流，用于内部更新数据
     */
    private val _deviceProjectFlow = MutableStateFlow<List<DeviceProjectEntity>?>(null)

    /**
     * 设备项目列表的只读状态流，用于向外暴露数据
     */
    val deviceProjectFlow: StateFlow<List<DeviceProjectEntity>?> = _deviceProjectFlow.asStateFlow()
    private val _deviceStateFlow = MutableStateFlow(false)
    val deviceStateFlow = _deviceStateFlow.asStateFlow()

    /**
     * Holds the model from the last getConnectDeviceState call, which notifyDeviceState compares
     * against.
     */
    private var mDeviceModel: String? = ""


    /**
     * Created by DataLogicFactory on first use in loadData.
     */
    private val mDevPrdDataLogic: DeviceDataLogic by lazy(DataLogicFactory)


    private suspend fun emitDeviceProductConnect(deviceModel: String?): Boolean {
        // The model is the device name minus its last four characters; for example, a 10-character
        // name keeps its first 6 characters as the model.
        HealthDeviceProxy.getCurrentDevice()?.let { nearDevice ->
            // 设备名去掉末尾4位后即为设备型号
            val currentDeviceModel = if (nearDevice.name.length > 4) nearDevice.name.substring(
                0, nearDevice.name.length - 4
            ) else ""
            if (currentDeviceModel == deviceModel) {
                _deviceStateFlow.emit(nearDevice.connected)
                return true
            }
        }
        // Reached when there is no current device or its model differs, so the state reads as
        // disconnected.
        _deviceStateFlow.emit(false)
        return false
    }


    /**
     * Both callback arguments are ignored, and the state is recomputed from the current device.
     */
    private val mDeviceStateListener = DeviceStateListener { _, status ->

        launchOnIO {
            NotifyDeviceStateCoroutine(this@DevProductDetailViewModel).run()
        }
    }

    internal suspend fun notifyDeviceState() {
        emitDeviceProductConnect(mDeviceModel)
    }

    /**
     * 获取连接设备状态
     */
    fun getConnectDeviceState(deviceModel: String?) {
        mDeviceModel = deviceModel
        launchOnIO {
            val isAdded = emitDeviceProductConnect(deviceModel)
            // The listener is added only when the current device matches the model.
            if (isAdded) {
                HealthDeviceProxy.addDeviceStateListener(mDeviceStateListener)
            }
        }
    }

    /**
     * 加载设备项目数据
     */
    fun loadData(deviceId: String) {
        launchOnIO {
            val bean = ProjectListRequestBean(
                pageNo = currentPage,
                deviceId = deviceId
            )
            val projects = mDevPrdDataLogic.loadDeviceProjects(bean)
            _deviceProjectFlow.emit(projects)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        HealthDeviceProxy.removeDeviceStateListener(mDeviceStateListener)
    }
}
