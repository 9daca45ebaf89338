/*
 * Checks every bonded device at once and stores the first one found connected into the shared
 * ObjectRef. Each check has its own 3-second limit, and results are taken in list order.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.research.deviceservice.HealthOpenDeviceInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

class FindConnectedDeviceTask(
    private val bondDeviceList: List<HealthOpenDeviceInfo>,
    private val connectedDevice: Ref.ObjectRef<Device>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // All checks start together, so the total wait is about 3 s, not 3 s per device.
        val deferreds = bondDeviceList.map { info ->
            scope.async {
                withTimeoutOrNull(3000L) {
                    DeviceConnectCheck(info).check(this)
                }
            }
        }
        for (deferred in deferreds) {
            // Null means the check timed out or found nothing. Awaiting in list order picks the
            // earliest listed match, not the fastest one, and an empty list leaves the ref
            // unchanged.
            val r = deferred.await() ?: continue
            AppLogger.logInfo("HealthDeviceProxy", "has connected devices found")
            connectedDevice.element = r
            break
        }
    }
}
