package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceStateForwarder : DeviceStateListener {
    override fun onStateChange(packageName: String, command: Int) {
        // A new scope is made per event and is tied to no lifecycle. Events may run concurrently
        // and finish out of order.
        CoroutineScope(Dispatchers.IO).launch { DeviceStateChangeCoroutine(packageName, command).run() }
    }
}
