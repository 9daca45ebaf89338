/*
 * Checks for and downloads app upgrades. checkApkUpgrade sends the device language, app version
 * code and name and the overseas flag through MineApiService. It turns the result into an entity,
 * a blank entity or null. createDownloadSupport wires a DownloadController to an
 * UpgradeDownloadListener, folding error, pause and cancel into one failure callback.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils
import com.dorbebex.research.module.mine.submodule.upgrade.repository.network.request.CheckApkUpgradeParams
import com.dorbebex.research.module.mine.submodule.upgrade.repository.network.response.ApkUpgradeEntity
import java.util.Locale

 class UpgradeRepository {
     suspend fun checkApkUpgrade(): ApkUpgradeEntity? {
        val language = Locale.getDefault().language
        val versionCode = AppUtils.getAppVersionCode()
        val versionName = AppUtils.getAppVersionName()
        val param = CheckApkUpgradeParams(language, versionCode, versionName, AppContextHolder.isOverseas)
        val apiService = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)
        val result = apiService.checkAppUpgrade(param)
        // Success casts data to ApkUpgradeEntity. ApiError yields a blank entity (empty strings,
        // false, nulls), and any other result yields null, so callers can tell an ApiError from
        // other failures.
        when(result){
            is SuspendApiResult.Success ->{
                AppLogger.logInfo("UpgradeRepository","checkApkUpgrade success")
                val entity = result.data as ApkUpgradeEntity
                return entity
            }
            is SuspendApiResult.ApiError ->{
                AppLogger.logInfo("UpgradeRepository","checkApkUpgrade fail")
                return ApkUpgradeEntity("", false, "", null, null, null, null)
            }
            else -> {
                AppLogger.logInfo("UpgradeRepository","checkApkUpgrade error")
                return null
            }
        }
    }

    /** A download of the package [url] into [dir]/[fileName] that reports to [listener]. */
    fun createDownloadSupport(
        url: String, fileSize: Long, dir: String, fileName: String, sha256: String?, listener: UpgradeDownloadListener
    ): DownloadController {
        val builder = DownloadController.DownloadTaskBuilder().apply {
            this.url = url
            this.name = fileName
            this.dir = dir
            this.fileSize = fileSize
            this.fileOverwrite = false
        }
        // lateinit lets onFinish read controller.filePath, so onFinish must not fire before this
        // assignment finishes. Without a path it falls back to the canonical path of dir/fileName.
        lateinit var controller: DownloadController
        controller = DownloadController(object : DownloadController.Callback {
            override fun onStart() = listener.onDownloadStart()
            override fun onProgress(progress: Int) = listener.onDownloadProgress(progress)
            override fun onError(code: Int, errorMsg: String) = listener.onDownloadPauseOrFail(code, errorMsg)
            override fun onFinish() = listener.onDownloadSuccess(controller.filePath ?: java.io.File(dir, fileName).canonicalPath)
            // Pause reports code 0 and cancel reports 256 through the same callback as errors, so
            // the listener tells them apart by code and message.
            override fun onPause() = listener.onDownloadPauseOrFail(0, "pause")
            override fun onCancel() = listener.onDownloadPauseOrFail(256, "cancel")
        }, builder)
        return controller
    }
}
