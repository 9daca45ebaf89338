/*
 * Builds the device home screen's data from network, product catalogue and local database sources.
 * Advertisements are served from the local table when it has rows, and otherwise fetched and
 * stored. Device lists prefer the connected devices from the network source, enrich them with
 * product catalogue data and write them back to the database. When no device is connected, the
 * list is rebuilt from the rows last saved for the current user. Both sources are created lazily
 * on first use and then reused.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.module.device.entity.DeviceStateBean
import com.dorbebex.research.module.device.repository.request.AdvertiseRequestBean
import com.dorbebex.research.module.device.repository.request.DeviceListRequestBean

/**
 * 设备首页数据业务逻辑逻辑
 */
class DeviceHomeRepository {
    /**
     * Created on the first access to value, so a call that only reads the database never builds
     * it.
     */
    private val networkSourceLazy = lazy { AdvertiseRepository() }
    private val deviceSourceLazy = lazy { DeviceDataLogic() }

    /**
     * Any cached row wins, so the network is contacted only when the table is empty or the
     * database instance is null; retryLoadAdvertiseList is the path that replaces a non-empty
     * cache.
     */
    suspend fun getAdvertiseList(bean: AdvertiseRequestBean): List<AdvertiseEntity>? {
        val localData = HnAppDataBase.getInstance()?.advertiseDao?.getAll();
        if (localData.isNullOrEmpty()) {
            AppLogger.logInfo("DeviceHomeLogic", "getAdvertiseList networkData success")
            // A null network result is returned as is and nothing is inserted.
            return networkSourceLazy.value.refreshAdvertise(bean)?.also { newData ->
                HnAppDataBase.getInstance()?.advertiseDao?.insert(newData)
            }
        } else {
            AppLogger.logInfo("DeviceHomeLogic", "getAdvertiseList localData cache")
            return localData
        }
    }

    /**
     * Uses the connected device list when it has entries; otherwise rebuilds the list from the
     * current user's stored rows, all marked disconnected.
     */
    suspend fun getAllDeviceList(): List<DeviceStateBean> {
        val healthDevices = networkSourceLazy.value.getConnectedDevice();
        val userId = HealthLogger.getAccountModelUserId(HnAccountManager)
        return if (healthDevices.isNullOrEmpty()) {
            AppLogger.logInfo("DeviceHomeLogic", "getAllDeviceList healthDevices success")
            val deviceDevices = HnAppDataBase.getInstance()?.deviceDataDao?.getByUserId(userId)
            // A null DAO result or a missing database gives an empty list rather than null.
            deviceDevices?.mapTo(ArrayList()) {
                DeviceStateBean(
                    id = it.id,
                    name = it.name,
                    isConnected = false,
                    address = it.address,
                    note = it.url,
                    projects = it.project
                )
            } ?: ArrayList()
        } else {
            AppLogger.logInfo("DeviceHomeLogic", "getAllDeviceList healthDevices cache")
            // The entity and UI lists are built in step, so each entity saved below matches one
            // entry in the returned list.
            val entityDevices = ArrayList<DeviceEntity>()
            val uiDevices = ArrayList<DeviceStateBean>()
            for (device in healthDevices) {
                val deviceEntity = DeviceEntity(
                    id = device.id,
                    userId = userId ?: "",
                    name = device.name,
                    connectTime = System.currentTimeMillis(),
                    productType = device.productType,
                    address = device.address,
                    deviceModel = device.model,
                    version = device.softwareVersion,
                    url = device.url
                )
                // Looks up catalogue data by Bluetooth name; the projects are then narrowed to the
                // two listed IDs.
                val productInfo = device.getProductInfo()
                // 只保留这两个项目
                val projects = productInfo?.projects?.filter { project ->
                    project.projectId == "00000000000001848551712063885312"
                            || project.projectId == "00000000000001891426508183048192"
                }
                deviceEntity.project = projects

                val deviceState = DeviceStateBean(
                    id = device.id,
                    name = device.name,
                    isConnected = device.connected,
                    address = device.address,
                    note = device.url,
                )
                deviceState.projects = projects
                // Runs after both objects are built, so catalogue values can overwrite the
                // entity's type, model and URL and the UI note.
                modifyDeviceData(deviceEntity, deviceState, productInfo)
                entityDevices.add(deviceEntity)
                uiDevices.add(deviceState)
            }
            // Rows for every connected device are written in one batch, with connectTime set to
            // the time each entity was built.
            HnAppDataBase.getInstance()?.deviceDataDao?.insert(entityDevices)
            uiDevices
        }
    }

    private fun modifyDeviceData(
        deviceEntity: DeviceEntity,
        uiDevice: DeviceStateBean,
        productInfo: DeviceProductEntity?,
    ) {
        if (productInfo == null) {
            AppLogger.logInfo("DeviceHomeLogic", "modifyDeviceData productInfo is null")
            return
        }
        // A null URL does not trigger the fill; only an empty URL or productType 0 does. For
        // example, url "" with productType 3 takes the catalogue values.
        if (deviceEntity.url?.isEmpty() == true || deviceEntity.productType == 0) {
            deviceEntity.productType = productInfo.deviceType ?: 0
            deviceEntity.deviceModel = productInfo.deviceModel
            deviceEntity.url = productInfo.equipmentImgUrl
            uiDevice.note = productInfo.equipmentImgUrl
        }
    }

    private suspend fun Device.getProductInfo(): DeviceProductEntity? {
        return when (this.productType) {
            0 -> {
                // With an unknown type of 0, the catalogue is searched with type 2 first and then
                // with type 1.
                findProductByBleName(this.name, 2) ?: findProductByBleName(this.name, 1)
            }

            else -> {
                findProductByBleName(this.name, this.productType)
            }
        }
    }

    /**
     * 按蓝牙名称（去掉末尾4个字符）匹配产品型号
     */
    private suspend fun findProductByBleName(
        deviceModel: String,
        productType: Int,
    ): DeviceProductEntity? {
        // Each lookup loads the product list for one device type in the current locale.
        val bean =
            DeviceListRequestBean(
                deviceType = productType,
                languageCode = LocaleTagResolver.resolveLocaleTag()
            )
        val mActivityList = deviceSourceLazy.value.loadDeviceProducts(bean, false)
        // For the name "WATCH-A1B2", the key is "WATCH-", and the first product with that exact
        // deviceModel is returned. A name of four or fewer characters uses an empty key.
        return mActivityList?.find { product ->
            product.deviceModel == if (deviceModel.length > 4) deviceModel.substring(
                0,
                deviceModel.length - 4
            ) else ""
        }
    }

    /**
     * 从网络重新加载广告数据并替换本地缓存
     */
    suspend fun retryLoadAdvertiseList(bean: AdvertiseRequestBean): List<AdvertiseEntity>? {
        // A null result leaves the cached rows untouched and is returned to the caller.
        val newData = networkSourceLazy.value.fetchAdvertiseIfStale(bean)
        if (newData != null) {
            AppLogger.logInfo("DeviceHomeLogic", "retryLoadDataFromNet networkData success")
            // Clearing before inserting keeps old rows from mixing with the new list.
            HnAppDataBase.getInstance()?.advertiseDao?.deleteAll()
            HnAppDataBase.getInstance()?.advertiseDao?.insert(newData)
        }
        return newData
    }
}
