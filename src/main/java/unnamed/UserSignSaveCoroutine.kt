/*
 * Sends the user's agreement signing records to the server and reports whether the call succeeded.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserSignSaveReq
import kotlinx.coroutines.coroutineScope

/**
 * 隐私用户协议签署结果保存到网络侧
 */
suspend fun userSignSaveCoroutine(agrTypes: List<UserSignSaveReq.UserSignInfo>): Boolean = coroutineScope {
    AppLogger.info("PrivacyRepository", "userSignSave:")
    val userSignReq = UserSignSaveReq()
    userSignReq.signInfo = agrTypes
    var saveResult = false
    val api = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
    val response = api.saveUserSign(userSignReq)
    // Only a Success result returns true; an ApiError is logged with its code and message and
    // returns false, and so does any other result.
    when (response) {
        is SuspendApiResult.Success -> {
            AppLogger.error("PrivacyRepository", "userSaveSignInfo success")
            saveResult = true
        }

        is SuspendApiResult.ApiError -> {
            AppLogger.error(
                "PrivacyRepository", "userSaveSignInfo fail " + response.code + " " + response.message + " "
            )
        }
    }
    saveResult
}
