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
 * Whether the user skipped the survey and calibration flow; nothing in the app records a skip, so
 * an unanswered questionnaire always leads to the risk survey.
 */
fun HealthDeviceProxy.needsRiskAssessment(): Boolean = false

/** A user who reports hypertension calibrates once; nothing in the app records that it was done. */
fun HealthDeviceProxy.needsCalibration(): Boolean = true
