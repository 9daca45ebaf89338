/*
 * Sends RiskLimitInfo as JSON to a device through HealthDeviceProxy and parses the reply into a
 * QueryResult. When the first send returns null and the command expects result data, it retries
 * once on a reconnected device, unless the proxy already lists the device as failed. A null
 * response, or a reply that fails to parse, ends in null.
 */
package unnamed

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device
import com.dorbebex.research.deviceservice.CommandParams
import com.dorbebex.research.deviceservice.protocol.QueryResult
import com.dorbebex.research.deviceservice.protocol.RiskLimitInfo

class SendRiskLimitCommand(private val deviceId: String, private val data: RiskLimitInfo?) {

    suspend fun run(): QueryResult? {
        val proxy = HealthDeviceProxy.instance
        val params = CommandParams(
            deviceId = deviceId,
            serviceId = 64,
            cmdId = 4,
            xmlInputFile = "tlv_4004",
            xmlOutputFile = "tlv_result"
        )
        // A serialization failure is logged, and the command is still sent with a null body.
        val json: String? = try {
            HnJsonUtil.moshi.adapter(RiskLimitInfo::class.java).toJson(data)
        } catch (e: Exception) {
            AppLogger.logErrorMessage("HnJsonUtil", "toJson Exception:${e.message} ${RiskLimitInfo::class.java}")
            null
        }
        var response: Response<String>? = proxy.sendDeviceCmd(params, json)
        // With noResultData set, a null response is not retried and the method returns null below.
        if (response == null && !params.noResultData) {
            if (proxy.getFailedDevice(params.deviceId) != null) {
                AppLogger.logInfo("HealthDeviceProxy", "commonSendDeviceCmd failed, recordFailedDevice")
            } else {
                // 等待新连接的设备，并向其重发指令
                val device: Device? = proxy.reconnectDevice()
                AppLogger.logInfo("HealthDeviceProxy", "repeatSendDeviceCmd start")
                if (device != null) {
                    // The retry copies every parameter except the device id, which comes from the
                    // reconnected device; parsing below still reads the first params' output file,
                    // which is the same value.
                    val retryParams = CommandParams(
                        device.id,
                        params.serviceId,
                        params.cmdId,
                        params.xmlInputFile,
                        params.xmlOutputFile,
                        params.isDirectPassParam,
                        params.isSendEmpty
                    )
                    response = proxy.sendDeviceCmd(retryParams, json)
                } else {
                    AppLogger.logInfo("HealthDeviceProxy", "No new connect device, return null")
                }
            }
        }
        if (response == null) {
            AppLogger.logInfo("HealthDeviceProxy", "universalSendDeviceCmd, response is null")
            return null
        }
        // parseResponse is given the output file name, and its result is the text Moshi parses; a
        // parse exception is logged with that text and gives null.
        val result = proxy.parseResponse(response, params.xmlOutputFile)
        return try {
            HnJsonUtil.moshi.adapter(QueryResult::class.java).fromJson(result)
        } catch (e: Exception) {
            AppLogger.logErrorMessage("HnJsonUtil", "fromJson json:$result")
            AppLogger.logErrorMessage("HnJsonUtil", "fromJson Exception:${e.message}")
            null
        }
    }

}
