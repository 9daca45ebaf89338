/*
 * Decides whether a health device is reachable by binding it on an IO thread, and reports a
 * connected Device built from the given device info when binding returns a non-null Response.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.research.deviceservice.HealthOpenDeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 设备连接状态检查器
 *
 * 在IO线程中查询设备，查询到结果时认为设备已连接。
 */
class DeviceConnectCheck(private val deviceBaseInfo: HealthOpenDeviceInfo) {

    /**
     * 检查设备连接状态
     *
     * 封装Device对象，包含设备ID、名称和连接状态。
     *
     * @return Device对象，如果查询结果为空或查询失败则返回null
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun check(scope: CoroutineScope): Device? {
        // 在IO线程中查询设备，查询到结果则认为设备已连接
        val deviceId = try {
            // The fetch runs in the caller's scope on Dispatchers.IO; an exception from it
            // surfaces at await and gives null.
            scope.async(Dispatchers.IO) {
                DeviceIdFetcher(deviceBaseInfo).fetch()
            }.await()
        } catch (e: Exception) {
            return null
        }

        return try {
            // A non-null result that is not a Response fails this cast and is caught below, so it
            // also gives null.
            if ((deviceId as Response<*>?) == null) {
                null
            } else {
                Device().apply {
                    setId(deviceBaseInfo.id)
                    setName(deviceBaseInfo.name)
                    setConnected(true)
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
