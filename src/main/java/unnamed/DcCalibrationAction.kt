/*
 * Suspending action that sends its upper and lower DC limits to DeviceServiceManager.
 */
package unnamed

class DcCalibrationAction(
    private val dcUpperLimit: Float,
    private val dcLowerLimit: Float
) {
    suspend operator fun invoke() {
        DeviceServiceManager
            .sendRiskUpperLimit(dcUpperLimit, dcLowerLimit)
    }
}
