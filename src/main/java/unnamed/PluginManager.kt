/*
 * Keeps the stored plugin records in step with the server's plugin version list. updateVersions
 * runs internalUpdateVersions, which reads the stored records and the installed plugins, sends
 * every stored plugin number to the server through fetchCloudConfig, merges each reply into its
 * record with mergeUpdateInfo and writes the merged records on the IO dispatcher. addVersion takes
 * the same fetch-and-merge path for one new plugin number, starting from a record that holds only
 * that number.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity
import com.dorbebex.health.library.plugin.repo.network.request.PluginVersionReqInfo
import com.dorbebex.health.library.plugin.repo.network.request.PluginVersionRequest
import com.dorbebex.health.library.plugin.repo.network.response.PluginVersionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

/**
 * 插件下载管理
 */
object PluginManager {
    /**
     * Read through AccountUtils on every access rather than cached, so each request sends the
     * current id.
     */
    private val mUserId: String?
        /**
         * 获取用户id。
         */
        get() = AccountUtils.getUserId(HnAccountManager)

    //需要合并下载地址和版本号
    private suspend fun mergeUpdateInfo(
        pluginInfoEntity: PluginInfoEntity,
        pluginVersionEntity: PluginVersionEntity,
        readDbForce: String
    ): PluginInfoEntity {
        // 更新基础信息
        var info = pluginInfoEntity.copy(
            pluginType = pluginVersionEntity.pluginType,
            pluginName = pluginVersionEntity.pluginName,
            resultCode = pluginVersionEntity.resultCode
        )

        // 更新版本信息
        val updatePluginVersionInfo = pluginVersionEntity.updatePluginVersionInfo
        // If nothing is installed for this plugin number, the installed version counts as 0 in the
        // comparison below.
        val downloadPlugin = withContext(Dispatchers.IO) { queryInstalledPlugin(pluginInfoEntity.pluginNo) }
        updatePluginVersionInfo?.let {
            // The server version wins only when it is strictly greater. For example, server "12"
            // against installed "10" takes the server number, name and code. Server "10" against
            // installed "10" keeps the installed code and uses readDbForce as the name. Both sides
            // are parsed with toInt, so non-numeric text throws out of this method.
            val shouldUse云端 = it.latestPluginVersionNO.toInt() >
                    (downloadPlugin?.versionCode?.toInt() ?: 0)

            // forceUpdate and updateDesc always come from the reply, whichever side wins. With no
            // updatePluginVersionInfo, only the three base fields copied above change.
            info = info.copy(
                latestPluginVersionNO = if (shouldUse云端) it.latestPluginVersionNO else downloadPlugin?.versionCode,
                latestPluginVersionName = if (shouldUse云端) it.latestPluginVersionName else readDbForce,
                latestPluginVersionCode = if (shouldUse云端) it.latestPluginVersionCode else downloadPlugin?.versionCode?.toLong(),
                forceUpdate = it.forceUpdate,
                updateDesc =  it.updateDesc
            )

            // 更新详细信息
            it.fullPluginVersionInfo?.let { fullInfo ->
                info = info.copy(
                    updateType = fullInfo.updateType,
                    size = fullInfo.size,
                    downloadUrl = fullInfo.downloadUrl,
                    iconUrl = fullInfo.iconUrl,
                    signature = fullInfo.signature,
                    releaseTime = fullInfo.releaseTime
                )
            }
        }
        return info
    }

    /**
     * Returns null when the call throws, returns null or reports failure. An empty or null data
     * list is only logged and is still returned.
     */
    private suspend fun fetchCloudConfig(pluginVersionReqInfos: List<PluginVersionReqInfo>)
    : List<PluginVersionEntity>? {
        val versionName = AppContextHolder.versionName()
        val language = LanguageUtil.getLanguage()
        val context: Context = AppContextHolder.context()
        val packageManager = context.packageManager
        // Falls back to version code 1 when the package lookup fails, so a request can still be
        // built.
        val appVersionCode = try {
            packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.logFailure(
                "getAppVersionCode",
                "getAppVersionCode  NameNotFoundException:" + AppLogger.throwableInfo(e)
            )
            1L
        }
        val request =
            PluginVersionRequest(
                "SampleStudy",
                versionName,
                language,
                1,
                null,
                appVersionCode,
                pluginVersionReqInfos,
                10003L
            )

        //3 http request
        val userId = mUserId
        val header: MutableMap<String, String> = HashMap()
        if(!userId.isNullOrEmpty()){
            header["MT-USER-ID"] = userId
        }

        AppLogger.logSimple("PluginManager", "fetchCloudConfig request $request")
        // Any exception from the API call is logged and becomes null, so callers handle it the
        // same way as a failed response.
        val response = try {
            ApiServiceRegistry.getOrCreateApi(PluginVersionApi::class.java)
                .getLatestPluginVersion(request, header)
        } catch (e: Exception) {
            AppLogger.logException("PluginManager", e)
            null
        }
        AppLogger.logSimple("PluginManager", "fetchCloudConfig response $response")

        //4 parse result
        if (response == null || !response.isSuccess) {
            AppLogger.logError("PluginManager", "fetchCloudConfig failed code ${response?.code}.")
            return null
        }
        val data = response.data
        if (data.isNullOrEmpty()) {
            AppLogger.logInfo("PluginManager", "fetchCloudConfig result null.")
        }
        return data;
    }

    private suspend fun internalUpdateVersions() {
        AppLogger.logInfo("PluginManager", "internalUpdateVersions")

        // old versions.
        val oldVersions = withContext(Dispatchers.IO) { queryPluginInfos() }
        // With no stored records, no request is made.
        if (oldVersions.isEmpty()) {
            AppLogger.logInfo("PluginManager", "updateVersions no plugin.")
            return
        }

        val downloadPlugins = withContext(Dispatchers.IO) { InstalledPluginLoader.load() }
        // Lets each stored plugin send its installed version code, or null when it is not
        // installed; with duplicate numbers the last one wins.
        val downloadPluginMap = downloadPlugins.associateBy { it.pluginNo }

        // new versions.
        val pluginVersionReqInfoList = oldVersions.map { PluginVersionReqInfo(
            it.pluginNo,
            downloadPluginMap[it.pluginNo]?.versionCode,
            null) }

        // A failed fetch ends the update without writing anything. An empty list goes on and saves
        // nothing.
        val newVersions = fetchCloudConfig(pluginVersionReqInfoList)?:return

        // update.
        val oldVersionMap = oldVersions.associateBy { it.pluginNo }
        // Replies with an empty plugin number, or with one that is not stored, are dropped. Each
        // match is merged using its stored latestPluginVersionName, or an empty string, as the
        // fallback name.
        val updateVersions =
            newVersions.map {
                if (it.pluginNO.isNotEmpty()) {
                    val pluginInfoEntity = oldVersionMap[it.pluginNO]
                    if (pluginInfoEntity != null) {
                        val readDbForce = pluginInfoEntity.latestPluginVersionName ?: ""
                        mergeUpdateInfo(pluginInfoEntity, it, readDbForce)
                    } else {
                        AppLogger.logInfo(
                            "PluginManager",
                            "updateVersions unexpected plugin ${it.pluginNO}"
                        )
                        null
                    }
                } else {
                    null
                }
            }.filterNotNull()
        AppLogger.logInfo("PluginManager", "internalUpdateVersions update size ${updateVersions.size}")

        // A size mismatch is only logged; the matched records are still saved.
        if (oldVersions.size != updateVersions.size) {
            AppLogger.logError("PluginManager", "updateVersions old size ${oldVersions.size}, new size ${updateVersions.size}")
        }

        // save
        withContext(Dispatchers.IO) { insertPlugins(updateVersions) }
    }

    /**
     * Returns true only once the server lists newPluginNo and the merged record is inserted. A
     * failed fetch, or a reply without that number, returns false and writes nothing.
     */
    suspend fun addVersion(newPluginNo: String, readDbForce: String): Boolean {
        AppLogger.logInfo("PluginManager", "addVersion.")

        // new version.
        val newVersions = fetchCloudConfig(listOf(PluginVersionReqInfo(newPluginNo, null, null))) ?: return false
        val pluginVersionEntity = newVersions.firstOrNull{it.pluginNO == newPluginNo}
        if (pluginVersionEntity == null) {
            AppLogger.logError("PluginManager", "addVersion fetch config failed.")
            return false
        }

        // old version.
        val pluginInfoEntity = PluginInfoEntity(pluginNo = newPluginNo)
        val pluginEntity = mergeUpdateInfo(pluginInfoEntity, pluginVersionEntity, readDbForce)

        // insert.
        withContext(Dispatchers.IO) { insertPlugins(listOf(pluginEntity)) }

        AppLogger.logInfo("PluginManager", "addVersion true.")
        return true
    }

    ///更新版本
    suspend fun updateVersions() {
        AppLogger.logInfo("PluginManager", "updateVersions begin.")
        val timeBegin = SystemClock.elapsedRealtime()
        // Any exception from the update is logged and swallowed, so callers never see a failure;
        // the elapsed time is logged either way.
        try {
            internalUpdateVersions();
        } catch (e: Exception) {
            // exception.
            AppLogger.logException("PluginManager", e)
        }
        val costMs = SystemClock.elapsedRealtime() - timeBegin
        AppLogger.logInfo("PluginManager", "updateVersions end, cost: ${costMs}ms")
    }
}
