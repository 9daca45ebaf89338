package unnamed

import com.dorbebex.research.deviceservice.protocol.BpCalibValidityInfo
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device

// The home BP study's questions to the watch, under the names its route choosers ask for them.

/** The connected watch's BP calibration validity (command 65/11); null without a connected watch or an answer. */
suspend fun HealthDeviceProxy.queryBpCalibValidity(info: BpCalibValidityInfo): BpCalibValidityInfo? =
    getConnectedDevice()?.id?.let { sendBpCalibValidityCommand(it, info) }

suspend fun HealthDeviceProxy.fetchValidityInfo(info: BpCalibValidityInfo) = queryBpCalibValidity(info)

suspend fun HealthDeviceProxy.queryValidityInfo(info: BpCalibValidityInfo) = queryBpCalibValidity(info)

fun HealthDeviceProxy.getDevice(): Device? = device

/**
 * Whether the user skipped the BP calibration flow (RnJumpContainerActivity's rule: a calibrated
 * or skipping user answers the risk survey first). A skip is made in the RN pages, and no native
 * module, table or preference records one, so no user counts as having skipped.
 */
fun HealthDeviceProxy.isBpCalibrationSkipped(): Boolean = false

/**
 * Whether a user who reports hypertension still needs the one-time calibration. Both callers also
 * ask the watch: a finished calibration shows there as status 1, and nothing else records it.
 */
fun HealthDeviceProxy.needsHypertensionCalibration(): Boolean = true
