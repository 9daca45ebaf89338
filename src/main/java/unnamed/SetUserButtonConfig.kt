/*
 * Posts a user's button setting through MineApiService and maps a successful reply to a
 * ButtonConfig with the same button id, value and project id. A success with null data, an API
 * error (logged with its code and message) or any other result kind returns null.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserButtonConfig
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonConfig
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonSetConfigResponse

class SetUserButtonConfig(private val userButtonConfig: UserButtonConfig) {

    suspend fun run(): ButtonConfig? {
        val mineApi = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
        val res = mineApi.setButtonConfig(userButtonConfig)
        when (res) {
            is SuspendApiResult.Success -> {
                val data = res.data as ButtonSetConfigResponse?
                data?.let {
                    return ButtonConfig(it.buttonId, it.buttonValue, it.projectId)
                }
            }

            is SuspendApiResult.ApiError -> {
                AppLogger.logInfo("MineRepository", "setUserButtonConfig fail ${res.code} , ${res.message}")
            }
        }
        return null
    }
}
