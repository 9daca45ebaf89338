/*
 * Logs connections to the health service. A disconnect stops device finding, then waits in the
 * background for a connected device before marking it ready.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.listener.ServiceConnectionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 健康设备连接监听
 */
class HealthDeviceConnectionListener : ServiceConnectionListener {
    override fun onServiceConnect() {
        AppLogger.logInfo("HealthDeviceProxy","bindHealthService success")
    }

    override fun onServiceDisconnect() {
        AppLogger.logInfo("HealthDeviceProxy","bindHealthService fail")
        HealthDeviceProxy.findingDevice.set(false)
        // Each disconnect starts a new unbound IO scope, so deviceReady becomes true only after
        // awaitConnectedDevice returns.
        CoroutineScope(Dispatchers.IO).launch {
            HealthDeviceProxy.awaitConnectedDevice()
            HealthDeviceProxy.deviceReady.set(true)
        }
    }
}
