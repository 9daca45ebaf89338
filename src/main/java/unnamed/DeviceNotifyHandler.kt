/*
 * Each device notification starts a new coroutine on the IO dispatcher that runs
 * NotifyDeviceListenersTask with the three values, so onNotify returns without waiting for the
 * task.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceNotifyHandler : DeviceNotifyListener {
    override fun onNotify(startSignal: String, statusCode: Int, actionType: String) {
        CoroutineScope(Dispatchers.IO).launch {
            NotifyDeviceListenersTask(startSignal, statusCode, actionType).invoke()
        }
    }
}
