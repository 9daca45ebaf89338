package unnamed

import com.dorbebex.health.library.network.CommonResponse

class ResponseDataMergeLambda(
    private val successResult: ConfigSuccess,
    private val configManager: ConfigManager
) : (CommonResponse) -> Unit {

    /**
     * putAll overwrites entries in successResult.configs that share a key with the extracted
     * configs.
     */
    override fun invoke(response: CommonResponse) {
        val groupConfigMap = ConfigManager.extractConfigs(configManager, response.data as Map<*, *>?)
        successResult.configs.putAll(groupConfigMap)
    }

}
