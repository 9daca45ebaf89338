/*
 * Callback that converts a response's data map through RemoteConfigManager.extractConfigs and adds
 * the result to the shared configs map. Matching keys are overwritten.
 */
package unnamed

import com.dorbebex.health.library.network.CommonResponse

class ResponseDataMerger(
    private val outputList: ConfigSuccess, private val manager: RemoteConfigManager
) : (CommonResponse<*>) -> Unit {
    override fun invoke(reponse: CommonResponse<*>) {
        val resultMap = manager.extractConfigs(reponse.data as Map<String, Boolean>?)
        outputList.configs.putAll(resultMap)
    }
}
