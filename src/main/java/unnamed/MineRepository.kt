/*
 * Handles the account actions behind the mine screen: asking the server to drop push data or end
 * service, wiping local state, and building the mine info from a research-info call plus a signed
 * points-balance query. Both stop methods make their network call first and then run clearAllCache
 * whatever the outcome, so local data is wiped even when the call fails; their Boolean only
 * reports whether the call returned Success. queryMineInfo reads the signing parameters from
 * remote config before the balance request, and the two download-url methods read one config key
 * the same way. API objects are fetched through ApiServiceRegistry inside each method.
 */
package unnamed

import android.content.Context
import android.os.Environment
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.repository.HnAccountRepository
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.MineInfoBean
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.MineResearchInfoBean
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.PointsTotalBean
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MineRepository {
    /**
     * Business logger whose tag is also used in the clearCloudData log tag and by logBusiness.
     */
    val logger = BusinessLogger().apply {
        tag = "MineRepository"
    }

    /**
     * Returns true only for Success; an ApiError is logged with its code and message and gives
     * false, and any other result type gives false without a log.
     */
    suspend fun cleanUserPushInfo(): Boolean {
        AppLogger.logWarn(TAG, "cleanUserPushInfo:")
        val privacyRepository = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
        return when (val result = privacyRepository.erasePushInfo()) {
            is SuspendApiResult.Success -> {
                AppLogger.logInfo("PrivacyRepository", "cleanUserPushInfo success")
                true
            }
            is SuspendApiResult.ApiError -> {
                AppLogger.logDebug("PrivacyRepository", "cleanUserPushInfo fail ${result.code} ${result.message} ")
                false
            }
            else -> false
        }
    }



    /**
     * Works like stopAppService but calls cleanQuitApp instead of quitApp; the success flag is
     * taken before local cleanup, so cleanup cannot change the returned value.
     */
    suspend fun stopAndCleanAll() :Boolean {
        AppLogger.logWarn(TAG, "stopAndCleanAll:")
        val privacyRepository = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
        val result = privacyRepository.cleanQuitApp()
        val isSuccess = result is SuspendApiResult.Success
        clearAllCache()
        // When the controller is unset, clearing the home state and the message notification is
        // skipped.
        ChildDialogHolder.upgradeTipsController?.clearHomeState()
        ChildDialogHolder.upgradeTipsController?.clearMessageNotification()
        AppLogger.logWarn(TAG, "stopAppService:result=$result")

        return isSuccess
    }


    suspend fun stopAppService() : Boolean {
        AppLogger.logWarn(TAG, "stopAppService:")
        val privacyRepository = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
        val result = privacyRepository.quitApp()
        val isSuccess = result is SuspendApiResult.Success
        clearAllCache()
        ChildDialogHolder.upgradeTipsController?.clearHomeState()
        ChildDialogHolder.upgradeTipsController?.clearMessageNotification()
        AppLogger.logWarn(TAG, "stopAppService:result=$result")
        return isSuccess
    }

    /**
     * Clears in-memory user info, both key-value stores, the db_viewer preferences when logging
     * encryption is off, app storage, databases, and the cache and files directories. Database
     * clearing is launched on the IO dispatcher, so this method can return before it finishes.
     */
    fun clearAllCache() {
        // 清除内存缓存的用户信息
        ApiServiceRegistry.setUserInfo(null, null)
        // 清除sp数据
        SpUtils.getDefault().mmkv.clearAll()
        EncryptSpMigrator.customMmkvUtils.clearAll()

        // 清除db_viewer
        if (!AppLogger.encryptEnabled) {
            val sp = AppContextHolder.getContext().getSharedPreferences("db_viewer", Context.MODE_PRIVATE)
            // apply writes to disk asynchronously, but the cleared state is visible in memory
            // right away.
            sp.edit().clear().apply()
        }

        // 清除db
        DemoEnvUtil.clearAppStorage()
        synchronized(lock = this) {
            CoroutineScope(Dispatchers.IO).launch {
                DatabaseClearer.clearDatabases(this)
            }
        }

        // 清除缓存
        val context = AppContextHolder.getContext()
        val specialPaths = arrayOf<String?>()
        DemoEnvUtil.deleteRecursive(context.cacheDir)
        // The external cache and external files are only touched while external storage is
        // mounted; the external files path is asserted non-null, so a null path throws here.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.let { DemoEnvUtil.deleteRecursive(it) }
            val externalFilesPath = FilePaths.getExternalFilesPath()!!
            DemoEnvUtil.deleteRecursive(File(externalFilesPath))
            DemoEnvUtil.deleteRecursive(File(externalFilesPath))
        }
        // Internal files are deleted last, after the cache and external directories.
        DemoEnvUtil.deleteRecursive(context.filesDir)
    }


    /**
     * Only writes a log entry with the source type under a tag built from the logger tag; nothing
     * is sent or deleted.
     */
    fun clearCloudData(sourceType: String) {
        AppLogger.logDebug("BUSINESS_${logger.tag}_clearCloudData", sourceType)
    }

    /**
     * Shorthand that passes the same two arguments to logBusiness.
     */
    fun loge(method: String, body: String) = logBusiness(method, body)

    fun logBusiness(businessTag: String, message: String) {
        logger.logBusiness(businessTag, message)
    }

    /**
     * Always returns a bean, possibly with null fields: any exception is caught and logged. The
     * research info is set only on Success, and the points balance is set only when a user id
     * exists.
     */
    suspend fun queryMineInfo(): MineInfoBean? {
        AppLogger.logWarn(TAG, "queryMineResearchInfo:")
        var mineInfoBean = MineInfoBean(null, null);
        try {
            // Set to the moment a Success or ApiError result arrives; any other result type leaves
            // it at 0, and this value becomes the signed timestamp.
            var currentTimeMillis: Long = 0
            val userApi = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
            val result = userApi.getMyResearchInfo()
            if (result is SuspendApiResult.Success) {
                currentTimeMillis = System.currentTimeMillis()
                AppLogger.logInfo(TAG, "queryFriendMy success")
                mineInfoBean.researchInfoBean = result.data
            } else if (result is SuspendApiResult.ApiError) {
                currentTimeMillis = System.currentTimeMillis()
                AppLogger.logDebug(TAG, "queryFriendMy fail " + result.code + ' ' + result.message + ' ')
            } else {
                AppLogger.logDebug(TAG, "queryFriendMy other")
            }

            val openID = HealthLogger.getAccountModelUserId(HnAccountManager)
            // A null, empty or blank user id returns here with only the research info, because the
            // balance query needs the id.
            if (openID.isNullOrEmpty() || openID.isBlank()) {
                return mineInfoBean
            }
            var userPassword = ""
            var priKey = ""
            var userPassword_configkey = ""
            var priKey_configkey = ""
            // 按运行环境选择远程配置中的密码与私钥参数名
            when (AppContextHolder.getEnvironment()) {
                "dev" -> {
                    userPassword_configkey = "point_password_not_prd"
                    priKey_configkey = "point_pri_key_not_prd"
                }
                "sit" -> {
                    userPassword_configkey = "point_password_not_prd"
                    priKey_configkey = "point_pri_key_not_prd"
                }
                "prd" -> {
                    userPassword_configkey = "point_password_prd"
                    priKey_configkey = "point_pri_key_prd"
                }
            }

            val remoteConfigProvider = RemoteConfigManager.getInstance()
            // The callback writes the password and private key into the locals that the signer
            // reads below; a missing or non-String value becomes an empty string.
            remoteConfigProvider.fetchMissingConfigs(
                listOf(userPassword_configkey, priKey_configkey),
                { configKeys ->
                    userPassword = configKeys[userPassword_configkey] as? String ?: ""
                    priKey = configKeys[priKey_configkey] as? String ?: ""
                },
                timeout = 60
            )

            // The Z field renders the offset as +HHMM, for example +0800 for a zone eight hours
            // ahead of UTC; the same timeStr goes to both the signer and the request.
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ssZ")
                .withZone(ZoneId.systemDefault())
            val timeStr = formatter.format(Instant.ofEpochMilli(currentTimeMillis))

            val issueCode = "1088000"
            val pointBalanceApi = ApiServiceRegistry.getOrCreateApi(PointsBalanceApi::class.java)
            // If signing throws, the error is logged and an empty signature is used, so the
            // request is still sent.
            val sign = try {
                OpenApiSigner.sign(userPassword, timeStr, priKey)
            } catch (e: Exception) {
                AppLogger.logDebug("OpenapiUtil", "")
                ""
            }
            val pointsBalanceResult = pointBalanceApi.queryPointBalance(
                "false",
                openID,
                "INNOVATION",
                issueCode,
                sign!!,
                timeStr)
            // A missing body or missing totalBalance is logged but still stored, so
            // pointsTotalBean can end up null.
            val pointBalanceBean: PointsTotalBean? = pointsBalanceResult?.body()
            if (pointBalanceBean?.totalBalance == null) {
                AppLogger.logDebug(TAG, "getTotalPoint fail ${pointBalanceBean}")
            }
            mineInfoBean.pointsTotalBean = pointBalanceBean

        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "queryMineResearchInfo error " + e.stackTrace + " ")
        }
        return mineInfoBean
    }

    /**
     * Builds a ShareBean from the app_download_url config value, using an empty string when the
     * value is missing or not a String; despite the nullable type, this never returns null.
     */
    suspend fun fetchDownloadUrl(): ShareBean? {
        val remoteConfigProvider = RemoteConfigManager.getInstance()
        var qrCode = ""
        remoteConfigProvider.fetchMissingConfigs(
            listOf("app_download_url"),
            { configKeys -> qrCode = configKeys["app_download_url"] as? String ?: "" }
        )

        return ShareBean(qrCode)
    }

    /**
     * Same lookup as fetchDownloadUrl, declared with a non-null return type.
     */
    suspend fun fetchDownloadUrlAlt (): ShareBean {
        val remoteConfigProvider = RemoteConfigManager.getInstance()
        var qrCode = ""
        remoteConfigProvider.fetchMissingConfigs(
            listOf("app_download_url"),
            { configKeys -> qrCode = configKeys["app_download_url"] as? String ?: "" }
        )

        return ShareBean(qrCode)
    }

    /**
     * Holds a Lazy, so the repository is created on the first access to value, not when this class
     * is constructed.
     */
    val accountRepository = lazy { HnAccountRepository() }
    private val TAG = "MineRepository"
}
