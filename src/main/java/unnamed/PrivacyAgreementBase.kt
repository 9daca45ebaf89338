/*
 * Shared agreement logic for privacy platforms: it picks a PrivacyCore by platform type, builds
 * the default PrivacyBean, resolves the stored agreement version and asks the server for a change
 * notice. Platform type "ams" or "minisite" selects both the core class and the version source.
 * Any other type falls back to NullPrivacyCore and version -1. createPrivacyBean prefers a cached
 * version and otherwise calls getPrivacyVersion; copyPrivacyBean copies that bean's fields into a
 * fresh typed bean. fetchUpdateInfo sends argNo, locale and the signed version to getSignChange
 * and returns the first notice text.
 */
package unnamed

import com.hihonor.library.base.helper.PrivacyBean
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.GetSignChangeReq
import com.dorbebex.research.module.mine.mainmodule.repository.network.request.QueryInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * 协议基类
 */
abstract class PrivacyAgreementBase : PrivacyPlatform {

    /**
     * Returns the change notice of the first noticeInfoList entry. An error, an empty list, a
     * missing list or a missing notice all give "", and failures are only logged.
     */
    private suspend fun fetchUpdateInfo(): String {
        val argNo = getArgNo()
        val country = AgreementConfig.localeProvider.getCountry()
        val langCode = AgreementConfig.localeProvider.getLangCode()
        val oldVersion = getPrivacyVersion()
        // 已登录时使用本地保存的已签署版本
        val old = if (HnAccountManager.isLogin()) {
            // When the user is logged in, argNo 1539 and 1540 each read their own saved version
            // key, defaulting to -1 if absent. Every other argNo, and any logged-out user, sends
            // the platform version.
            when (getArgNo()) {
                1539 -> SpUtils.cache().getLong("PRIVACY_AGREEMENT_VERSION", -1L)
                1540 -> SpUtils.cache().getLong("USER_AGREEMENT_VERSION", -1L)
                else -> oldVersion
            }
        } else {
            oldVersion
        }

        val request = GetSignChangeReq(mutableListOf(QueryInfo(argNo,country,0, old, langCode)))
        val response = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
            .getSignChange(request)
        var updateInfo = ""
        when (response) {
            is SuspendApiResult.Success -> {
                // The null and emptiness checks keep get(0) from throwing, and orEmpty turns a
                // missing chgNotice into "".
                if (response.data != null && response.data!!.noticeInfoList?.isNotEmpty() == true) {
                    updateInfo = response.data?.noticeInfoList?.get(0)?.chgNotice.orEmpty()
                }
                AppLogger.logInfo(
                    "PrivacyCore",
                    "getUpdateInfo success，updateMSg >>> $updateInfo"
                )
            }
            is SuspendApiResult.ApiError -> {
                AppLogger.logDebug(
                    "PrivacyCore",
                    "getUpdateInfo fail ${response.code} - ${response.message}"
                )
            }
            else -> {
                AppLogger.logDebug("PrivacyCore", "getUpdateInfo fail")
            }
        }
        return updateInfo
    }

    /**
     * Both calls build a brand-new core with host included, so no core state carries over between
     * calls.
     */
    final override fun getAgreementContent(): String = getPrivacyPlatformCore(true).getKey()

    final override fun updateAgreement() = getPrivacyPlatformCore(true).clear()

    /**
     * 获取对应平台的实例类
     */
    final override fun getPrivacyPlatformCore(host: Boolean): PrivacyCore{
        // Each call builds a new core from a fresh copy of the default bean. The comparison is
        // case-sensitive, so "AMS", for example, reaches the fallback.
        val platformType = getPlatformType()
        return if (platformType == "ams") {
            PrivacyInfoRepository(copyPrivacyBean(host))
        } else if (platformType == "minisite") {
            PrivacyLinkProvider(copyPrivacyBean(host))
        } else {
            AppLogger.logDebug("PrivacyCore", "getPrivacyPlatformCore() is null, please print right platform type")
            NullPrivacyCore()
        }
    }

    final override suspend fun queryUpdateInfo(branchIds: Array<Int>): String = fetchUpdateInfo()

    /**
     * 复制默认协议信息, host为true时同时带上host
     */
    fun <T : Any> copyPrivacyBean(host: Boolean): PrivacyBean<T> {
        val result = PrivacyBean<T>()
        val initBean: PrivacyBean<Any> = createPrivacyBean()

        // Host is filled only when requested. If createHost().value throws, the exception is
        // logged, host keeps its default, and the other fields are still copied.
        if (host) {
            @Suppress("UNCHECKED_CAST")
            try {
                result.host = createHost().value as T
            } catch (ex: Exception) {
                AppLogger.logException(
                    "PrivacyCore", ex
                )
            }
        }
        result.argNo = initBean.argNo
        result.branchId = initBean.branchId
        result.country = initBean.country
        result.langCode = initBean.langCode
        result.version = initBean.version
        return result
    }

    /**
     * 获取隐私版本信息
     */
    fun getPrivacyVersion(): Long {
        // 获取当前使用平台
        val platformType :String = getPlatformType()

        // For ams, the version is the Long stored in lastUpdateTimes under the name mapped from
        // argNo. An unmapped argNo or a missing entry gives -1.
        if (platformType == "ams") {
            val bean = PrivacyBean<Any>()
            bean.argNo = getArgNo()
            // 如果当前是ams,获取存储的协议版本
            val argNo = bean.argNo
            val key = AgreementCache.idToName[argNo]
            var versionTime: Long = -1
            val lastUpdateTimes: ConcurrentHashMap<String, Long?> = AgreementCache.lastUpdateTimes
            if (key != null && lastUpdateTimes[key] != null) {
                versionTime = lastUpdateTimes[key]!!
            }
            return versionTime
        } else if (platformType=="minisite") {
            // 如果当前是minisite,获取存储的协议版本
            val bean = PrivacyBean<Any>()
            bean.argNo = getArgNo()

            val argNo = bean.argNo
            val key = AgreementCache.idToName[argNo]

            // For minisite, the Int stored in retryCounts under the same mapped name is read and
            // widened to Long; a missing entry gives -1.
            val retryCounts: ConcurrentHashMap<String, Int?> = AgreementCache.retryCounts
            var versionTime: Int = -1
            if (key != null && retryCounts[key] != null) {
                versionTime = retryCounts[key]!!
            }
            return versionTime.toLong()
        } else {
            return -1
        }
    }

    /**
     * 默认协议信息
     */
    open fun createPrivacyBean(): PrivacyBean<Any> = PrivacyBean<Any>().apply {
        argNo = this@PrivacyAgreementBase.getArgNo()
        branchId = 0
        country = AgreementConfig.localeProvider.getCountry()
        langCode = AgreementConfig.localeProvider.getLangCode()
        val cacheKey = getCacheKey()
        // A cached value of 0 or more wins, so a stored 5 stays 5. A stored -1, or an absent key
        // (default -1), falls through to getPrivacyVersion.
        version = SpUtils.cache().getLong(cacheKey, -1).takeIf { it >= 0 }
            ?: getPrivacyVersion()
    }
}
