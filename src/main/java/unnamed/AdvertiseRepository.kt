/*
 * Loads an advertisement list from DeviceApi and keeps a serialized copy in SpUtils under
 * key_advertise_data, with the write time under key_advertise_TIME. loadAdvertiseFromNet is the
 * only network path used here. refreshAdvertise overwrites the cache after any non-null load.
 * fetchAdvertiseIfStale skips the network while the stored time is under an hour old, and it
 * writes only when the serialized list differs from the stored one. Both writers share these two
 * keys, so a refresh also resets the one-hour window used by the stale check.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.health.library.network.CommonPageResponse
import com.dorbebex.research.library.db.module.device.entity.AdvertiseEntity
import com.dorbebex.research.module.device.repository.request.AdvertiseRequestBean

/**
 * <pre>
 *     Description  : Advertise 仓库类，用于处理在线广告相关的业务逻辑，包括网络请求、缓存管理和设备状态获取
 * </pre>
 */
class AdvertiseRepository {

    /**
     * 请求广告信息并更新本地缓存
     * 从网络获取广告数据，转换为JSON字符串保存至本地缓存，并更新缓存时间戳
     *
     * @param requestBean 广告请求参数对象
     * @return List<AdvertiseEntity>? 从网络加载的广告实体列表
     */
    suspend fun refreshAdvertise(requestBean: AdvertiseRequestBean): List<AdvertiseEntity>? {
        // Failure and a null response body both come back as null here; the cache is then left as is.
        val advertiseEntityList = loadAdvertiseFromNet(requestBean) ?: return null // 从网络加载广告数据
        val spUtils = SpUtils.getDefault()
        // 转换为JSON字符串，失败时为null
        val advertiseJson: String? = try {
            // A raw List adapter is used here. Any serialization exception turns advertiseJson
            // into null, and that null is still passed to putString below.
            val adapter = HnJsonUtil.moshi.adapter(List::class.java)
            adapter.toJson(advertiseEntityList)
        } catch (e: Exception) {
            logDebug("HnJsonUtil", "toJson Exception:${e.message} ${List::class.java}")
            null
        }
        SpUtils.putString(
            spUtils,
            "key_advertise_data",
            advertiseJson // 保存JSON字符串
        )
        // The timestamp is written even when advertiseJson is null, so fetchAdvertiseIfStale skips
        // the network for the next hour after any non-null load.
        SpUtils.putLong(SpUtils.getDefault(), "key_advertise_TIME", System.currentTimeMillis()) // 更新缓存时间
        return advertiseEntityList
    }

    suspend fun getConnectedDevice(): List<Device>? {
        val device = HealthDeviceProxy.getCurrentDevice() // 获取当前连接设备
        // A one-element list is returned only for a connected device. No device and a disconnected
        // device both give null, never an empty list.
        if (device != null && device.connected) {
            return listOf(device) // 返回包含设备的列表
        } else {
            return null
        }
    }

    /**
     * 从网络加载广告数据
     * 调用API接口获取广告内容，处理请求结果并返回广告实体列表
     *
     * @param requestBean 广告请求参数对象
     * @return List<AdvertiseEntity>? 广告实体列表，失败时返回null
     */
    suspend fun loadAdvertiseFromNet(requestBean: AdvertiseRequestBean): List<AdvertiseEntity>? {
        var advertiseList: List<AdvertiseEntity>? = null // 广告列表临时变量
        var result: ApiResult<CommonPageResponse<AdvertiseEntity>?>? // API请求结果
        try {
            // Exceptions thrown by the call are logged and turned into a null result, which the
            // failure branch below handles.
            result = ApiServiceRegistry.getOrCreateApi(DeviceApi::class.java).queryAdvertisement(requestBean) // 发起广告查询请求
        } catch (e: Exception) {
            logError("HnDeviceRepository", "loadAdvertiseFromNet error ${e.message}")
            result = null
        }
        logInfo("HnDeviceRepository", "loadAdvertiseFromNet requestBean=$requestBean")
        if (result is ApiResult.Success) { // 请求成功处理
            logInfo("HnDeviceRepository", "loadAdvertiseFromNet total size=${result.data?.totalElements}")
            // A Success whose data is null also yields null here, the same as a failure.
            advertiseList = result.data?.content // 提取广告内容
        } else { // 请求失败处理
            logInfo("HnDeviceRepository", "loadAdvertiseFromNet fail result=$result")
            // Any non-Success result, including a caught exception, returns null rather
            // than an empty list.
            return null // 返回null
        }
        return advertiseList
    }

    /**
     * 根据缓存时间判断是否需要刷新广告数据
     * 检查上次刷新时间，若超过1小时则从网络获取新数据，数据有变化时更新缓存
     *
     * @param requestBean 广告请求参数对象
     * @return List<AdvertiseEntity>? 缓存被更新时返回新的广告列表，否则返回null
     */
    suspend fun fetchAdvertiseIfStale(requestBean: AdvertiseRequestBean): List<AdvertiseEntity>? {
        val cacheTimestamp = SpUtils.getDefault().getLong("key_advertise_TIME", 0L) // 获取缓存时间
        val ONE_HOUR = 60 * 60 * 1000 // 1小时毫秒数
        // Example: with no stored time, the default 0 makes the difference the whole current epoch
        // time, far over 3,600,000 ms, so it fetches. A write 30 minutes ago gives 1,800,000 ms
        // and returns null.
        if (System.currentTimeMillis() - cacheTimestamp < ONE_HOUR) { // 缓存未过期判断
            logInfo("HnDeviceRepository", "Less than 1 hours since fetch network data.")
            return null
        }
        val advertiseEntityList = loadAdvertiseFromNet(requestBean) ?: return null // 从网络加载新数据
        val previousCacheData = SpUtils.getDefault().getString("key_advertise_data", "") // 获取旧缓存
        // 转换新数据为JSON字符串，失败时为null
        val newCacheData: String? = try {
            val adapter = HnJsonUtil.moshi.adapter(List::class.java)
            adapter.toJson(advertiseEntityList)
        } catch (e: Exception) {
            logDebug("HnJsonUtil", "toJson Exception:${e.message} ${List::class.java}")
            null
        }
        // The timestamp is refreshed only when the list changed, so an unchanged response keeps
        // the old time and the next call fetches again. A null or empty serialization never
        // overwrites the cache.
        if (!newCacheData.isNullOrEmpty() && newCacheData != previousCacheData) { // 数据更新判断
            SpUtils.putString(SpUtils.getDefault(), "key_advertise_data", newCacheData) // 保存新数据
            SpUtils.putLong(SpUtils.getDefault(), "key_advertise_TIME", System.currentTimeMillis()) // 更新时间戳
            return advertiseEntityList
        }
        return null
    }
}
