package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class DeviceStateForwarder : DeviceStateListener {
    private val events = Channel<Pair<String, Int>>(Channel.UNLIMITED)

    init {
        CoroutineScope(Dispatchers.IO).launch {
            for ((pkg, cmd) in events) DeviceStateChangeCoroutine(pkg, cmd).run()
        }
    }

    override fun onStateChange(packageName: String, command: Int) {
        // Events are queued and handled one at a time, in arrival order, on a scope tied to no lifecycle.
        events.trySend(packageName to command)
    }
}
