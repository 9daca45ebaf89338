/*
 * Requests config info for the single key "domain" through the registry's API; any exception is
 * logged with an empty tag and yields null.
 */
package unnamed

import com.dorbebex.research.module.web.webbridge.repository.network.request.ConfigInfoReq

suspend fun FetchConfigInfoCoroutine(): SuspendApiResult<ConfigInfoResp>? = try {
    val configinfoAPI: ConfigInfoApi =
        ApiServiceRegistry.getOrCreateApi(ConfigInfoApi::class.java)
    val configInfoReq = ConfigInfoReq(arrayListOf("domain"))
    configinfoAPI.getConfigInfo(configInfoReq)
} catch (e: Exception) {
    AppLogger.logWarn("", e.toString())
    null
}
