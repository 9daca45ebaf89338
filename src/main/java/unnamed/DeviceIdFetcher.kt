/*
 * Binds the device with the given info's id through HealthDeviceProxy and returns the raw result.
 */
package unnamed

import com.dorbebex.research.deviceservice.HealthOpenDeviceInfo

class DeviceIdFetcher(private val deviceBaseInfo: HealthOpenDeviceInfo) {

    fun fetch(): Any? {
        return HealthDeviceProxy.bindDevice(HealthDeviceProxy.proxy, deviceBaseInfo.id)
    }
}
