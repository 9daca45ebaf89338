/*
 * Serves as a response callback: each invocation asks configManager to extract configs from the
 * response data and adds them to successResult.configs with putAll.
 */
package unnamed

import com.dorbebex.health.library.network.CommonResponse

class ResponseDataMergeLambda(
    private val successResult: ConfigSuccess,
    private val configManager: ConfigManager
) : (CommonResponse<Map<String, Any?>?>) -> Unit {

    override fun invoke(response: CommonResponse<Map<String, Any?>?>) {
        val groupConfigMap = configManager.extractConfigs(response.data)
        successResult.configs.putAll(groupConfigMap)
    }

}
