/*
 * Fetches device products and their projects from a paged device API and turns the response beans
 * into database entity objects, with a shared-preferences cache kept per device type.
 * loadDeviceList and loadProjectList each wrap one API call and log rather than throw when it
 * fails. refreshProducts always fetches, stores the list as JSON together with a fetch timestamp,
 * and converts the result. loadCachedProducts reads that timestamp first and fetches and converts
 * only when at least an hour has passed and the new JSON differs from the stored JSON.
 * toProductEntities is the shared conversion step and needs no instance.
 */
package unnamed

import com.dorbebex.health.library.network.CommonPageResponse
import com.dorbebex.research.library.db.module.device.entity.DeviceProductEntity
import com.dorbebex.research.library.db.module.device.entity.DeviceProjectEntity
import com.dorbebex.research.module.device.repository.request.DeviceListRequestBean
import com.dorbebex.research.module.device.repository.request.ProjectListRequestBean
import com.dorbebex.research.module.device.repository.response.DeviceListBean
import com.dorbebex.research.module.device.repository.response.DeviceProjectBean

class DeviceProductRepository {

    companion object {
        private const val TAG = "DevProductRepository"
        private const val KEY_DEVICE_PRODUCT_TIME_STAMP = "key_device_product_TIME"
        private const val KEY_DEVICE_PRODUCT_DATA = "key_device_product_data"
        /**
         * Cache age limit in milliseconds: 1000 * 60 * 60 = 3,600,000, one hour, compared against
         * the stored fetch timestamp in loadCachedProducts.
         */
        private const val ONE_HOURS = 1000 * 60 * 60

        // deviceProduct转变成数据库实体类
        fun toProductEntities(
            list: MutableList<DeviceListBean>?,
        ): ArrayList<DeviceProductEntity> {
            // Builds one entity per bean in input order; a null input list yields an empty list,
            // not null.
            val vmList = ArrayList<DeviceProductEntity>()
            if (list != null) {
                for (deviceListBean in list) {
                    // 多语言处理
                    val hwLanguageCode = LocaleTagResolver.resolveLocaleTag()
                    val introduction =
                        deviceListBean.introduction.firstOrNull { it.languageCode == hwLanguageCode }
                    val description1 =
                        deviceListBean.description?.firstOrNull { it.languageCode == hwLanguageCode }
                    // With no matching introduction, the name falls back to deviceModel and the
                    // language code to the resolved tag, so a device without a translation still
                    // gets a row; in the same case the two description fields below are null.
                    val equipmentName = introduction?.equipmentName ?: deviceListBean.deviceModel
                    val languageCode = introduction?.languageCode ?: hwLanguageCode
                    val projectList = ArrayList<DeviceProjectEntity>()

                    val projects = deviceListBean.projects
                    if (projects != null) {
                        for (projectListBean in projects) {
                            // Each project entity is tied to its parent device through
                            // equipmentId; a null projects list leaves the device with an empty
                            // project list.
                            val devProjEntity = projectListBean.toDeviceProjectEntity(deviceListBean.equipmentId)
                            projectList.add(devProjEntity)
                        }
                    }
                    // The refresh time is read from the wall clock for each entity at conversion
                    // time, not taken from the API response.
                    val entity = DeviceProductEntity(
                        // 设备Id
                        deviceListBean.equipmentId,
                        // 语言代码
                        languageCode,
                        // 设备的名字
                        equipmentName,
                        // 设备图片地址
                        deviceListBean.equipmentImgUrl,
                        // 设备图片地址集合，一个设备可以有多个图
                        deviceListBean.equipmentImgUrls,
                        // 设备类型
                        deviceListBean.deviceType,
                        // 设备型号
                        deviceListBean.deviceModel,
                        // 设备序列号
                        deviceListBean.deviceSerial,
                        // 商品id
                        deviceListBean.prdId,
                        // 深度链接
                        deviceListBean.deepLink,
                        // 购买链接
                        deviceListBean.buyLinkUrl,
                        // 简短描述说明
                        description1?.introduction,
                        // 描述说明
                        description1?.description,
                        // 刷新时间
                        System.currentTimeMillis(),
                        // 给定设备下支持的项目
                        projectList
                    )
                    vmList.add(entity)
                }
            }
            return vmList
        }
    }

    init {
        // 创建两个项目实体，结果未被使用
        DeviceProjectEntity(
            "1", "2", "\u5fc3\u7387\u51cf\u901f\u529b\u7814\u7a76",
            "\u5fc3\u7387\u51cf\u901f\u529b\u8bf4\u660e\u63cf\u8ff0", "", true
        )
        DeviceProjectEntity(
            "2", "2", "\u547c\u5438\u5065\u5eb7\u7814\u7a76",
            "\u547c\u5438\u5065\u5eb7\u7814\u7a76\u63cf\u8ff0", "", false
        )
    }

    /**
     * Queries one page of devices. A thrown exception leaves result null, which falls into the
     * failure branch, so both network errors and non-Success results return an empty mutable list;
     * null comes back only when the call succeeds but carries no data or no content.
     */
    suspend fun loadDeviceList(
        deviceListRequestBean: DeviceListRequestBean
    ): MutableList<DeviceListBean>? {
        var result: ApiResult<CommonPageResponse<DeviceListBean>>? = null
        try {
            // Obtaining the API instance sits inside the try as well, so a failure there is
            // handled the same way as a failed request.
            val api: DeviceApi = ApiServiceRegistry.getOrCreateApi(DeviceApi::class.java)
            result = api.queryDeviceList(deviceListRequestBean)
        } catch (ex: Exception) {
            AppLogger.logDebug(TAG, AppLogger.describeError(ex))
        }
        AppLogger.logInfo(TAG, "loadDeviceProductList requestBean=${deviceListRequestBean}")
        val deviceListBeanList: MutableList<DeviceListBean>? = if (result is ApiResult.Success) {
            AppLogger.logInfo(TAG, "loadDeviceProductList total size=${result.data?.totalElements}")
            result.data?.content?.toMutableList()
        } else {
            AppLogger.logInfo(TAG, "loadDeviceProductList fail result=$result")
            mutableListOf()
        }
        return deviceListBeanList
    }

    // 设备项目数据映射为MutableList<DeviceProjectEntity>
    suspend fun loadProjectList(
        projectListRequestBean: ProjectListRequestBean
    ): MutableList<DeviceProjectEntity> {
        // Unlike loadDeviceList, this never returns null: a failed call gives an empty list, and a
        // Success with null content is skipped by the null check below, which also gives an empty
        // list.
        var result: ApiResult<CommonPageResponse<DeviceProjectBean>>? = null
        try {
            val api: DeviceApi = ApiServiceRegistry.getOrCreateApi(DeviceApi::class.java)
            result = api.queryProjectList(projectListRequestBean)
        } catch (ex: Exception) {
            AppLogger.logError(
                TAG,
                ExceptionTextUtil.appendException(ex, StringBuilder("loadDevProjectList error "))
            )
        }
        AppLogger.logInfo(TAG, "loadDevProjectList requestBean=${projectListRequestBean}")
        val deviceBeanList = if (result is ApiResult.Success) {
            AppLogger.logInfo(TAG, "loadDevProjectList total size=${result.data?.totalElements}")
            result.data?.content

        } else {
            AppLogger.logInfo(TAG, "loadDevProjectList fail result=$result")
            mutableListOf()
        }
        AppLogger.logInfo(TAG, "loadDevProjectList deviceBeanList=$deviceBeanList")
        val dpList = mutableListOf<DeviceProjectEntity>()
        if (deviceBeanList != null) {
            for (deviceProjectBean in deviceBeanList) {
                // Projects are tagged with the deviceId from the request, not with any id from the
                // response bean.
                val devProjEntity = deviceProjectBean.toDeviceProjectEntity(projectListRequestBean.deviceId)
                dpList.add(devProjEntity)
            }
        }
        return dpList
    }

    /**
     * Always calls the network and overwrites the cache, ignoring the one-hour window; the
     * timestamp is written even when serialization failed and null JSON was stored, so a later
     * loadCachedProducts within the hour returns null.
     */
    suspend fun refreshProducts(request: DeviceListRequestBean): MutableList<DeviceProductEntity> {
        val allDeviceList = loadDeviceList(request)
        val deviceListJson: String? = try {
            // Serializes with a raw List adapter; any failure is logged and becomes null JSON
            // instead of aborting the refresh.
            val adapter = HnJsonUtil.moshi.adapter(List::class.java)
            adapter.toJson(allDeviceList)
        } catch (e: Exception) {
            AppLogger.logDebug(
                "HnJsonUtil",
                JsonErrorTextUtil.appendException(e, StringBuilder("toJson Exception:"), ' ', List::class.java)
            )
            null
        }
        // Each key is its constant prefix with deviceType appended, so a deviceType value X gives
        // the prefix followed by X, and every device type keeps its own data and timestamp.
        SpUtils.putString(
            SpUtils.default,
            KEY_DEVICE_PRODUCT_DATA + request.deviceType,
            deviceListJson
        )
        SpUtils.putLong(
            SpUtils.default,
            "${KEY_DEVICE_PRODUCT_TIME_STAMP}${request.deviceType}",
            System.currentTimeMillis()
        )
        val productEntities = toProductEntities(allDeviceList)
        return productEntities
    }

    /**
     * Returns new entities only when something changed; null means either that it is too soon to
     * check or that nothing is new, and the return value does not tell these two cases apart.
     */
    suspend fun loadCachedProducts(request: DeviceListRequestBean): MutableList<DeviceProductEntity>? {
        // A missing timestamp reads as 0, so the first call for a device type always passes the
        // age check.
        val lastFetchTimeLong = SpUtils.default.getLong(
            "${KEY_DEVICE_PRODUCT_TIME_STAMP}${request.deviceType}",
            0L
        )
        // Example: a stored timestamp of 10,000,000 and a current time of 12,000,000 give
        // 2,000,000 ms, which is below 3,600,000, so the method returns null without any network
        // call.
        if (System.currentTimeMillis() - lastFetchTimeLong < ONE_HOURS) {
            AppLogger.logInfo(TAG, "Less than 1 hours since fetch network data.")
            return null
        }

        val allDeviceList = loadDeviceList(request)

        var productEntities: MutableList<DeviceProductEntity>? = null
        val oldDeviceListJson: String? =
            SpUtils.default.getString("${KEY_DEVICE_PRODUCT_DATA}${request.deviceType}", "")
        val deviceListJson: String? = try {
            val adapter = HnJsonUtil.moshi.adapter(List::class.java)
            adapter.toJson(allDeviceList)
        } catch (e: Exception) {
            AppLogger.logDebug(
                "HnJsonUtil",
                JsonErrorTextUtil.appendException(e, StringBuilder("toJson Exception:"), ' ', List::class.java)
            )
            null
        }
        // The cache and the timestamp are written only on a change; when the fetched JSON is null,
        // empty or identical to the stored JSON, the timestamp stays old, so the next call goes to
        // the network again instead of waiting another hour.
        if (!deviceListJson.isNullOrEmpty()) {
            if (deviceListJson != oldDeviceListJson) {
                SpUtils.putString(
                    SpUtils.default,
                    "${KEY_DEVICE_PRODUCT_DATA}${request.deviceType}",
                    deviceListJson
                )
                SpUtils.putLong(
                    SpUtils.default,
                    "${KEY_DEVICE_PRODUCT_TIME_STAMP}${request.deviceType}",
                    System.currentTimeMillis()
                )
                productEntities = toProductEntities(allDeviceList)
            }
        }
        return productEntities
    }

}
