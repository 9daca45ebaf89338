package unnamed

import com.dorbebex.research.deviceservice.protocol.BatteryInfo
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The watch's battery query (sendBatteryCommand) as the coroutine body the device tab runs on the IO dispatcher. */
fun BatteryInfoQuery(
    deviceId: String?,
    data: BatteryInfo?,
    completion: Continuation<BatteryInfo?>?,
): suspend CoroutineScope.() -> BatteryInfo? = { sendBatteryCommand(deviceId, data) }
