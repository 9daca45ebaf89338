/*
 * Queries the user's agreement sign state on the IO dispatcher, saves the newest agreement
 * versions, derives a single status flag together with the list of agreement types not agreed to,
 * and emits them as a one-entry map through PrivacySignManager's signStatusMutable. querySignInfo
 * and signStatusMutable are resolved through the with block. The callback is used only when the
 * user id is empty; every other path reports through the emitted map.
 */
package unnamed

import com.dorbebex.research.module.mine.mainmodule.repository.network.response.SignQueryResp
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用户模式签署状态查询
 */
suspend fun userSignQuery(userId: String?, signCallback: ((code: Int, msg: String) -> Unit)?) {
    with(PrivacySignManager) {
        if (userId.isNullOrEmpty()) {
            signCallback?.invoke(-1, "签署失败,reason >>> userId is empty,queryUserSignInfo fail")
            return
        }
        val queryResponse: SignQueryResp? =
            withContext(Dispatchers.IO) { querySignInfo() }
        // A null response or a non-zero errorCode leaves the flag at 1 and emits an empty list.
        val queryResult = queryResponse != null && queryResponse.errorCode == 0
        val resultMap = ConcurrentHashMap<Int, List<Int>>()
        val disagreeList = ArrayList<Int>()
        // 1 默认；2 存在未签署的协议；3 协议1539需更新；4 协议1540需更新；5 两者均需更新
        var signFlag = 1

        AppLogger.logInfo(
            "PrivacySignManager",
            "User mode query results: $queryResult"
        )
        if (queryResult) {
            //保存协议最新版本
            val versionList = queryResponse?.versionInfo
            AppLogger.logInfo("PrivacySignManager", "saveVersion:versionInfo: ${versionList?.size}")
            // Only types 1539 and 1540 are stored; other types are ignored.
            versionList?.forEach {
                when (it.agrType) {
                    1539 -> SpUtils.put(SpUtils.defaultSp(), "PRIVACY_AGREEMENT_VERSION", it.newestVersion)
                    1540 -> SpUtils.put(SpUtils.defaultSp(), "USER_AGREEMENT_VERSION", it.newestVersion)
                }
            }
            val signInfo = queryResponse?.signInfo
            // A successful response with no sign entries counts as unsigned: flag 2 with an empty
            // list.
            if (signInfo.isNullOrEmpty()) {
                AppLogger.logInfo("PrivacySignManager", "signInfo.isNullOrEmpty():")
                signFlag = 2
            } else {
                AppLogger.logInfo("PrivacySignManager", "signInfo.isNotEmpty():")
                queryResponse?.signInfo?.forEach {
                    val queryResult = it.isAgree
                    AppLogger.logInfo("PrivacySignManager", "queryResult=$queryResult")
                    // A declined entry is recorded and skips the version check, and the inner
                    // queryResult shadows the outer one.
                    if (!queryResult) {
                        signFlag = 2
                        disagreeList.add(it.agrType)
                        AppLogger.logWithFallback("PrivacySignManager", "AGREE_SIGN_PRIVACY: $queryResult", null)
                        return@forEach
                    }
                    //版本更新
                    if (it.version < it.newestVersion) {
                        AppLogger.logInfo("PrivacySignManager", "用户模式需要变更协议")
                        if (it.agrType == 1540) {
                            signFlag = if (signFlag == 3) 5 else 4
                        } else if (it.agrType == 1539) {
                            signFlag = if (signFlag == 4) 5 else 3
                        }
                    } else  AppLogger.logInfo("PrivacySignManager", "No update is required:${it.agrType}")
                }
            }
        } else {
            AppLogger.logDebugIfEnabled("PrivacySignManager", "response result userQuery error ${queryResponse?.errorCode}")
        }
        AppLogger.logWarn("PrivacySignManager", "User mode privacyFlag: $signFlag")
        // The map always holds exactly one key, the final flag.
        resultMap[signFlag] = disagreeList
        signStatusMutable.emit(resultMap)

    }
}
