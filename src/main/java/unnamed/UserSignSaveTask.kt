/*
 * Reports to the server which agreements the user signed and returns whether the call succeeded.
 * Each sign record pairs an agreement type constant with the version stored in SpUtils. agrTypes
 * decides whether the request carries the user record, the privacy record or both. The request
 * goes through MineApiService.saveUserSign.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.request.UserSignSaveReq

class UserSignSaveTask(private val agrTypes: List<Int>) {

    /**
     * 保存用户签了哪些协议
     */
    suspend fun run(): Boolean {
        val userSign = UserSignSaveReq.UserSignInfo().apply {
            agrType = USER_AGREEMENT
            // -1 when no version was stored.
            version = SpUtils.getInstance().getLong("USER_AGREEMENT_VERSION", -1L)
        }

        val privacySign = UserSignSaveReq.UserSignInfo().apply {
            agrType = PRIVACY_AGREEMENT
            version = SpUtils.getInstance().getLong("PRIVACY_AGREEMENT_VERSION", -1L)
        }

        LogUtil.info(TAG, "userSignSave:")
        // Both records are sent when the list is empty or has more than one entry;
        // listOf(PRIVACY_AGREEMENT) sends only privacySign.
        val userSignSaveReq = if (agrTypes.isNullOrEmpty() || agrTypes.size > 1) {
            LogUtil.info(TAG, "userSignSave:double")
            UserSignSaveReq().apply {
                signInfo = mutableListOf(userSign, privacySign)
            }
        } else if (agrTypes[0] == USER_AGREEMENT) {
            LogUtil.info(TAG, "userSignSave:user")
            UserSignSaveReq().apply {
                signInfo = mutableListOf(userSign)
            }
        } else if (agrTypes[0] == PRIVACY_AGREEMENT) {
            LogUtil.info(TAG, "userSignSave:privacy")
            UserSignSaveReq().apply {
                signInfo = mutableListOf(privacySign)
            }
        } else {
            // A single unrecognised type also sends both records.
            UserSignSaveReq().apply {
                signInfo = mutableListOf(userSign, privacySign)
            }
        }

        val userSaveSignInfoResult = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java).saveUserSign(userSignSaveReq)
        var success = false
        // Only Success yields true; ApiError is logged, and any other result returns false without
        // logging.
        if (userSaveSignInfoResult is SuspendApiResult.Success) {
            LogUtil.debug(TAG, "userSaveSignInfo success")
            success = true
        } else if (userSaveSignInfoResult is SuspendApiResult.ApiError) {
            LogUtil.debug(
                TAG,
                "userSaveSignInfo fail ${userSaveSignInfoResult.code} ${userSaveSignInfoResult.message} "
            )
        }
        return success
    }

    private companion object {
        const val TAG = "PrivacyRepository"

        const val USER_AGREEMENT = 1540

        const val PRIVACY_AGREEMENT = 1539
    }
}
