/*
 * Requests the user's button configuration from the MineApiService obtained through
 * ApiServiceRegistry and reduces the result to the button list or null.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserButtonConfig
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonConfig
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.ButtonGetConfigResponse

suspend fun fetchUserButtonConfig(
    userButtonConfig: UserButtonConfig
):List<ButtonConfig>?{
    return when (val result: SuspendApiResult<ButtonGetConfigResponse> =
        ApiServiceRegistry.getOrCreateApi(
            MineApiService::class.java
        ).getButtonConfig(userButtonConfig)) {
        is SuspendApiResult.Success<ButtonGetConfigResponse> -> {
            val response = result.data()
            // Null comes back here both when the success carries no data and when its list is
            // null.
            response?.list
        }

        is SuspendApiResult.ApiError -> {
            // Only API errors are logged, with their code and message; every other non-success
            // result returns null silently.
            AppLogger.logInfo(
                "MineRepository",
                "getUserButtonConfig fail ${result.code} , ${result.message}"
            )
            null
        }

        else -> {
            //Left without any processing
            null
        }
    }
}
