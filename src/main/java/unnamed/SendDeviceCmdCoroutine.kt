/*
 * Sends a risk request to a device as JSON and decodes the reply into RateResultInfo. When the
 * first send returns null, it retries once on a newly connected device. A request that fails to
 * serialise is sent as a null payload rather than aborting the call. A null response, a failed
 * retry and an unparseable reply all end in null, so callers cannot tell them apart.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.RateResultInfo
import com.dorbebex.research.deviceservice.protocol.RiskRequest

/** @suppress */
public suspend fun sendDeviceCmdCoroutine(deviceId: String, data: RiskRequest?): RateResultInfo? {
  // 请求透传
  val commandParams =
    CommandParams(deviceId, 64, 5, "tlv_4005", "tlv_4006")
  val requestInfo: String? = try {
    val adapter = JsonHolder.JsonUtil.getMoshi().adapter(RiskRequest::class.java)
    adapter.toJson(data)
  } catch (e: Exception) {
    AppLogger.logDebug(
      "HnJsonUtil",
      CommonHelpers.appendErrorWithType(e, StringBuilder("toJson Exception:"), ' ', RiskRequest::class.java),
    )
    null
  }
  var result: Response<String>? = HealthDeviceProxy.sendCommand(commandParams, requestInfo)

  // 返回null 如果FALSE 重连 如果TRUE 结束逻辑
  if (result == null) {
    // 如果失败不需要重连，直接返回结果
    if (commandParams.noResultData) {
      result =
        null
    } else {
      // A non-null result from recordFailedDevice stops the retry and yields null; only a null
      // result leads to waiting for a reconnect.
      if (HealthDeviceProxy.recordFailedDevice(commandParams.deviceId) != null) {
        AppLogger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
        result =
          null
      } else {
        val newConnectDevice: Device? = HealthDeviceProxy.awaitConnectedDevice()
        AppLogger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
        if (newConnectDevice != null) {
          // The retry copies every field of the original params except the device id, which comes
          // from the newly connected device.
          val newCommandParams =
            CommandParams(
              newConnectDevice.id,
              commandParams.serviceId,
              commandParams.cmdId,
              commandParams.xmlInputFile,
              commandParams.xmlOutputFile,
              commandParams.isDirectPassParam,
              commandParams.isSendEmpty,
            )
          // 重连成功，重新发送命令一次
          result = HealthDeviceProxy.sendCommand(newCommandParams, requestInfo)
        } else {
          // 重连失败
          AppLogger.logInfo("HealthDeviceProxy", "No new connect device, return null")
          result =
            null
        }
      }
    }
  }

  if (result == null) {
    AppLogger.logInfo("HealthDeviceProxy", "universalSendDeviceCmd, response is null")
    return null
  } else {
    // The original params' output file name is used here, even after a retry on another device.
    val responseInfo = HealthDeviceProxy.parseResponse(result, commandParams.xmlOutputFile)
    try {
      val adapter = JsonHolder.JsonUtil.getMoshi().adapter(RateResultInfo::class.java)
      return adapter.fromJson(responseInfo) // 解析 json 为对象
    } catch (e: Exception) {
      AppLogger.logDebug(
        "HnJsonUtil",
        ErrorText.appendError(
          e,
          LogText.logAndReturn(
            "HnJsonUtil",
            LogText.concat("fromJson json:", responseInfo),
            arrayOf<Any>(),
            "fromJson Exception:",
          ),
        ),
      )
    }
    // Reached only when parsing the reply threw.
    return null
  }
}
