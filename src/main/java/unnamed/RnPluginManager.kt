/*
 * Looks up plugin metadata, decides whether an RN plugin needs installing or updating, and
 * installs it. checkPlugin and getPluginPath read the stored plugin info and installed-plugin
 * records. installPlugin downloads the archive through DownloadController, unzips it into a
 * per-version folder, checks each version's project.json, prunes other versions and saves the
 * surviving record. Progress and outcome go to an InstallCallback, while an optional
 * InstallControl lets the caller cancel between steps and reach the running download. The folder
 * layout built by the path helpers is shared: installPlugin writes it and getPluginPath reads it.
 */
package unnamed

import com.dorbebex.health.library.plugin.repo.local.entity.PluginInfoEntity
import com.dorbebex.health.library.plugin.repo.local.entity.RnInstalledPluginEntity
import com.blankj.utilcode.util.ZipUtils
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object RnPluginManager {

    private const val TAG = "RnPluginManager"

    /**
     * Log tag used by the helpers that read and check a version's package json.
     */
    private const val INSTALL_UTILS_TAG = "RnPluginInstallUtils"

    /**
     * Receives install progress and results; installPlugin itself calls only onError and
     * onComplete, and the same instance is handed to PluginInstallCallback for the download phase.
     */
    interface InstallCallback {
        fun onStart()

        fun onProgress(progress: Int)

        fun onError(code: Int)

        fun onComplete(code: Int)
    }

    /**
     * Shared between the caller and installPlugin; the fields are volatile so a write from another
     * thread is seen at the checkpoints. cancelled is read only before and after the download, so
     * setting it does not by itself stop a running step.
     */
    class InstallControl {
        @Volatile
        var cancelled: Boolean = false

        @Volatile
        var downloadTask: DownloadController? = null
    }

    /**
     * Classifies a plugin as 1 (no info), 2 (result code 30), 3 (result code 40 or 41), 4 (not
     * installed), 0 (installed version equals latest), 5 (newer version optional) or 6 (newer
     * version forced). Checks run in that order, so result codes win over install state. Database
     * reads run on the IO dispatcher.
     */
    suspend fun checkPlugin(pluginNo: String): Pair<Int, PluginInfoEntity?> {
        val pluginInfoEntity = withContext(Dispatchers.IO) {
            queryPluginInfos().firstOrNull { it.pluginNo == pluginNo }
        }
        if (pluginInfoEntity == null) {
            AppLogger.logInfo(TAG, "checkPlugin $pluginNo no plugin info.")
            return 1 to null
        }

        if (pluginInfoEntity.resultCode == 30) {
            AppLogger.logInfo(TAG, "checkPlugin $pluginNo low native api.")
            return 2 to pluginInfoEntity
        }

        if (pluginInfoEntity.resultCode == 40
            || pluginInfoEntity.resultCode == 41
        ) {
            AppLogger.logInfo(TAG, "checkPlugin $pluginNo no match plugin code ${pluginInfoEntity.resultCode}.")
            return 3 to pluginInfoEntity
        }
        val installedPluginInfo = withContext(Dispatchers.IO) {
            queryInstalledPlugin(pluginNo)
        }
        if (installedPluginInfo == null) {
            AppLogger.logInfo(TAG, "checkPlugin $pluginNo not installed.")
            return 4 to pluginInfoEntity
        }
        // Compared as strings: latest 12 matches an installed "12", but any other installed value,
        // older or newer, falls through to the update branches.
        if (pluginInfoEntity.latestPluginVersionCode.toString() == installedPluginInfo.versionCode) {
            AppLogger.logInfo(TAG, "checkPlugin $pluginNo latest version.")
            return 0 to pluginInfoEntity
        }
        // Any forceUpdate value other than 1, including null, counts as optional.
        if (pluginInfoEntity.forceUpdate != 1) {
            AppLogger.logInfo(TAG, "checkPlugin $pluginNo can update.")
            return 5 to pluginInfoEntity
        }
        AppLogger.logInfo(TAG, "checkPlugin $pluginNo force update.")
        return 6 to pluginInfoEntity
    }

    /**
     * Returns the main.bundle path for the installed version, or null when there is no record or
     * its version code is empty; the file itself is not checked.
     */
    suspend fun getPluginPath(pluginNo: String): String? {
        val installedPluginInfo = withContext(Dispatchers.IO) {
            queryInstalledPlugin(pluginNo)
        }
        val versionCode = installedPluginInfo?.versionCode
        if (versionCode.isNullOrEmpty()) {
            AppLogger.logError(TAG, "getPluginPath $pluginNo but no installed plugin.")
            return null
        }
        return getPluginInstallPath(pluginNo, versionCode)
    }

    suspend fun installPlugin(
        pluginNo: String,
        callback: InstallCallback,
        control: InstallControl?
    ) {
        // Cancellation is checked only after the lookup returns, and is reported through
        // onError(3) rather than onComplete.
        val pluginInfo = withContext(Dispatchers.IO) { queryPluginInfos().firstOrNull { it.pluginNo == pluginNo } }
        if (control?.cancelled == true) {
            AppLogger.logInfo(TAG, "cancel install when getPlugin")
            callback.onError(3)
            return
        }

        // Each precondition failure below ends with onComplete(2): missing info, an update type
        // other than 1, an empty download URL, or no latest version code.
        if (pluginInfo == null) {
            AppLogger.logInfo(TAG, "no plugin info, ignore install $pluginNo")
            callback.onComplete(2)
            return
        }
        if (pluginInfo.updateType != 1) {
            AppLogger.logInfo(TAG, "$pluginNo not support updateType ${pluginInfo.updateType}")
            callback.onComplete(2)
            return
        }
        if (pluginInfo.downloadUrl.isNullOrEmpty()) {
            AppLogger.logInfo(TAG, "$pluginNo download url null.")
            callback.onComplete(2)
            return
        }
        if (pluginInfo.latestPluginVersionCode == null) {
            AppLogger.logInfo(TAG, "$pluginNo no version code.")
            callback.onComplete(2)
            return
        }

        val downloadDir = getDownloadPluginDir()
        val downloadFilePath = downloadDir + File.separator + pluginNo
        // Removes any leftover archive so the new download starts from nothing.
        File(downloadFilePath).let {
            if (it.exists()) it.deleteRecursively()
        }
        // Suspends until the continuation passed to PluginInstallCallback is resumed with the
        // download result; until then installPlugin does not continue.
        val downloadResult = suspendCoroutine<Boolean> {
            val taskBuilder = DownloadController.DownloadTaskBuilder()
            taskBuilder.url = pluginInfo.downloadUrl
            taskBuilder.name = pluginNo
            taskBuilder.dir = downloadDir
            taskBuilder.fileOverwrite = false
            val downloadControl = DownloadController(
                PluginInstallCallback(callback, it),
                taskBuilder
            )
            // Published before start so the caller can reach the download while it runs.
            control?.downloadTask = downloadControl
            downloadControl.start()
        }
        // Cancellation after the download wins over the download result and is reported as
        // onComplete(3).
        if (control?.cancelled == true) {
            AppLogger.logInfo(TAG, "cancel install when download")
            callback.onComplete(3)
            return
        }
        AppLogger.logInfo(TAG, "$pluginNo download result $downloadResult")
        if (!downloadResult) {
            callback.onComplete(1)
            return
        }

        // unzip
        val installDir = getInstalledPluginDir()
        // Each version unpacks into <install dir><pluginNo>/<latest version code>, cleared first
        // so stale files from an earlier attempt cannot mix in.
        val uncompressDirPath = installDir + pluginNo + File.separator +
                pluginInfo.latestPluginVersionCode
        File(uncompressDirPath).let {
            if (it.exists()) it.deleteRecursively()
        }
        // On unzip failure both the partial folder and the archive are deleted before reporting 2.
        try {
            ZipUtils.unzipFile(downloadFilePath, uncompressDirPath)
        } catch (e: Exception) {
            AppLogger.logError(TAG, "$pluginNo unzip failed. exception=${e.stackTraceToString()}")
            File(uncompressDirPath).deleteRecursively()
            File(downloadFilePath).deleteRecursively()
            callback.onComplete(2)
            return
        }
        // The archive is removed once unpacked, so only the install folder remains.
        File(downloadFilePath).let {
            if (it.exists()) it.deleteRecursively()
        }
        AppLogger.logInfo(TAG, "$pluginNo unzip completed.")

        // resolve
        val pluginPath = getInstalledPluginDir() + pluginNo
        val pluginPathFile = File(pluginPath)
        if (!pluginPathFile.exists()) {
            AppLogger.logError(TAG, "$pluginNo plugin dir not exists.")
            callback.onComplete(2)
            return
        }
        // Scans every version folder of this plugin, not only the one just unpacked, so older
        // installs are checked or pruned too.
        val versions = pluginPathFile.listFiles()
        var installedPlugin: RnInstalledPluginEntity? = null
        // An empty plugin folder is removed and installedPlugin stays null, which ends in code 2.
        if (versions.isNullOrEmpty()) {
            pluginPathFile.deleteRecursively()
            AppLogger.logInfo(TAG, "plugin $pluginNo no installed content.")
        } else {
            if (versions.size > 1) {
                // Sorted with FileNumberComparator so that the version met first is the one kept;
                // once one is accepted, later folders that have a package json are deleted.
                versions.sortWith(FileNumberComparator<File>())
            }
            var hasInstalled = false
            versions.forEach { versionFile ->
                val versionCode = versionFile.name.toLongOrNull() ?: 0L
                if (versionCode <= 0L) {
                    AppLogger.logError(TAG, "${versionFile.name} is not a plugin dir.")
                    return@forEach
                }
                val packageJsonPath =
                    versionFile.path.getPackageJsonPathFromVersionPath()
                val packageJsonEntity = resolvePackageJson(packageJsonPath)
                // Folders without a readable project.json are left untouched, whether or not a
                // version has been accepted yet.
                if (packageJsonEntity == null) {
                    AppLogger.logInfo(TAG, "${versionFile.name} find no package json.")
                } else {
                    if (hasInstalled) {
                        AppLogger.logInfo(TAG, "delete old plugin ${versionFile.name}")
                        versionFile.deleteRecursively()
                    } else {
                        // compare package json
                        if (packageJsonEntity.pluginNo != pluginNo
                            || packageJsonEntity.versionCode != versionCode.toString()
                        ) {
                            // The JSON must name this plugin and the folder's own version: folder
                            // 12 with version_code "12" matches, while "012" would not, since the
                            // folder name parses to 12.
                            AppLogger.logInfo(
                                TAG,
                                "${versionFile.name} installedPluginInfo not match files name."
                            )
                        } else if (isValidPlugin(packageJsonEntity)) {
                            AppLogger.logInfo(
                                TAG,
                                "${packageJsonEntity.pluginNo}/${packageJsonEntity.versionCode} installed."
                            )
                            hasInstalled = true
                            installedPlugin = packageJsonEntity
                            // return@forEach only skips the delete below; the loop goes on to the
                            // remaining folders.
                            return@forEach
                        } else {
                            AppLogger.logInfo(TAG, "${versionFile.name} not valid")
                        }
                        // Reached for mismatched or invalid versions, which are removed.
                        versionFile.deleteRecursively()
                    }
                }
            }
        }
        // finish
        if (installedPlugin != null && installedPlugin!!.versionCode ==
            pluginInfo.latestPluginVersionCode.toString()
        ) {
            // Success needs the kept version to equal the latest version code; if only an older
            // folder survived, such as 11 while the latest is 12, the result is 2 and nothing is
            // saved.
            withContext(Dispatchers.IO) {
                SaveInstalledPluginsTask(listOf(installedPlugin as RnInstalledPluginEntity)).run()
            }
            AppLogger.logInfo(TAG, "install plugin $pluginNo success.")
            callback.onComplete(0)
        } else {
            callback.onComplete(2)
        }
    }

    /**
     * Download root ending in a separator, such as <download root>/plugin/download/rn/ where the
     * separator is "/".
     */
    private fun getDownloadPluginDir(): String {
        val separator = File.separator
        val dir = AppPaths.getDownloadRootPath() + separator + "plugin" + separator + "download" +
                separator + "rn" + separator
        DebugLog.d("getDownloadDir", dir)
        return dir
    }

    private fun getInstalledPluginDir(): String {
        val separator = File.separator
        val dir = AppPaths.getInstallRootPath() + separator + "plugin" + separator + "install" +
                separator + "rn" + separator
        DebugLog.d("getInstalledDir", dir)
        return dir
    }

    /**
     * For plugin p1 version 12 this yields <install
     * root>/plugin/install/rn/p1/12/android/main.bundle, the layout installPlugin unpacks into.
     */
    private fun getPluginInstallPath(pluginNo: String, versionCode: String): String {
        val separator = File.separator
        val path = getInstalledPluginDir() + pluginNo + separator + versionCode + separator +
                "android" + separator + "main.bundle"
        DebugLog.d("getPluginInstallPath", path)
        return path
    }

    /**
     * Maps a version folder to its android/project.json, the file resolvePackageJson parses.
     */
    private fun String.getPackageJsonPathFromVersionPath(): String {
        val separator = File.separator
        val path = this + separator + "android" + separator + "project.json"
        DebugLog.d("getPackageJsonPathFromVersionPath", path)
        return path
    }

    // Reads the plugin description that ships inside an unpacked plugin version
    private fun resolvePackageJson(jsonPath: String): RnInstalledPluginEntity? {
        val jsonFile = File(jsonPath)
        if (!jsonFile.exists()) {
            AppLogger.logInfo(INSTALL_UTILS_TAG, "json file not exist.")
            return null
        }
        // Read errors are logged and treated like an empty file.
        val content = try {
            jsonFile.readText()
        } catch (e: Exception) {
            AppLogger.logException(INSTALL_UTILS_TAG, e)
            null
        }
        if (content.isNullOrEmpty()) {
            AppLogger.logError(INSTALL_UTILS_TAG, "read json file empty.")
            return null
        }
        val entity = try {
            // Missing keys do not throw: optString yields "" and optInt and optLong yield 0. A
            // file without min_native_api_level therefore gives 0 and is later rejected by
            // isValidPlugin, and only malformed JSON reaches the catch.
            val json = JSONObject(content)
            val packageName = json.optString("package_name")
            val pluginNo = json.optString("plugin_no")
            val versionCode = json.optString("version_code")
            val minSdkApiLevel = json.optInt("min_sdk_api_level")
            val minNativeApiLevel = json.optInt("min_native_api_level")
            val platform = json.optString("platform")
            val buildTime = json.optLong("build_time")
            // The bundle_type key fills buildType, which isValidPlugin checks.
            val buildType = json.optString("bundle_type")
            val signature = json.optString("signature")
            RnInstalledPluginEntity(
                pluginNo,
                packageName,
                versionCode,
                minSdkApiLevel,
                minNativeApiLevel,
                platform = platform,
                buildTime = buildTime,
                buildType = buildType,
                signature = signature
            )
        } catch (e: Exception) {
            AppLogger.logException(INSTALL_UTILS_TAG, e)
            null
        }
        AppLogger.logInfo(INSTALL_UTILS_TAG, "testtttt resolvePackageJson $entity")
        return entity
    }

    /**
     * Accepts a plugin only if its build type is allover-bundle and its platform is android, both
     * compared case-insensitively, and its native API level is in range; a level of 0 or 10004,
     * for example, fails.
     */
    private fun isValidPlugin(plugin: RnInstalledPluginEntity): Boolean {
        if (plugin.buildType.lowercase() != "allover-bundle") {
            AppLogger.logInfo(INSTALL_UTILS_TAG, "unexpected build type ${plugin.buildType}")
            return false
        }
        // 10003 is the highest native api level this host supports
        if (plugin.minNativeApiLevel <= 0 || plugin.minNativeApiLevel > 10003) {
            AppLogger.logInfo(INSTALL_UTILS_TAG, "request minNativeApiLevel ${plugin.minNativeApiLevel}")
            return false
        }
        if (plugin.platform.lowercase() != "android") {
            AppLogger.logInfo(INSTALL_UTILS_TAG, "unexpected platform ${plugin.platform}")
            return false
        }
        return true
    }
}
