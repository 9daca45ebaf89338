/*
 * Extracts a bundled zip asset into app storage once per app install or update. The package's
 * lastUpdateTime is compared with the value saved in MmkvStore, and a match skips all work.
 * Otherwise the asset is copied to BundleStorage's zip path and unzipped to its unzip path. The
 * time is then saved, the zip removed and BundleStorage.onUnzipped called. An exception before the
 * save is logged and leaves the time unsaved, so the next call tries again.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import com.blankj.utilcode.util.ZipUtils
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Paths
import okhttp3.internal.closeQuietly

class BundleUnzipTask(private val context: Context) {

    suspend fun unzip() {
        AppLogger.logInfo("RnBundleManager_TAG", "init")
        val startTime = SystemClock.elapsedRealtime()
        var inputStream: InputStream? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val lastUpdateTime = packageInfo.lastUpdateTime
            val mmkvStore = MmkvStore()
            // Last app update time for which the bundle was already unzipped
            val preferLastUpdateTime = mmkvStore.kv.getLong(0L, "key_medal_unzip_file")
            // Example: an app update changes lastUpdateTime, so it no longer matches the stored
            // value and extraction runs again.
            if (preferLastUpdateTime != null && lastUpdateTime == preferLastUpdateTime) {
                AppLogger.logInfo("RnBundleManager_TAG", "already unzip, ignore!")
                return
            }

            val assetManager = context.assets
            val zipName = assetManager.list("")?.find { name ->
                name == "blood_rn_plugin_android.zip"
            }

            if (zipName == null) {
                AppLogger.logError("RnBundleManager_TAG", "find no bundle zip!")
                return
            }

            val zipPath = BundleStorage.getZipPath()
            AppLogger.logWarn("RnBundleManager_TAG", "zip path $zipPath")
            val zipFile = File(zipPath)
            // An existing file is removed first because Files.copy fails when its target already
            // exists.
            if (zipFile.exists()) {
                zipFile.delete()
            } else {
                zipFile.parentFile?.let {
                    if (!zipFile.exists()) {
                        it.mkdirs()
                    }
                }
            }
            inputStream = assetManager.open(zipName)
            AppLogger.logWarn("RnBundleManager_TAG", "zip file length ${inputStream.available()}")
            Files.copy(inputStream, Paths.get(zipPath))
            val unzipPath = BundleStorage.getUnzipPath()
            AppLogger.logWarn("RnBundleManager_TAG", "unzip path $unzipPath")
            val destFile = File(unzipPath)
            // The old extraction is cleared so that files absent from the new zip do not linger.
            if (destFile.exists()) {
                destFile.deleteRecursively()
            }
            ZipUtils.unzipFile(zipPath, unzipPath)
            // Saved only after a successful unzip, marking this update time as done.
            MmkvStore().encode2(lastUpdateTime, "key_medal_unzip_file")
            zipFile.delete()
            AppLogger.logInfo("RnBundleManager_TAG", "unzip complete.")
            BundleStorage.onUnzipped()
        } catch (e: Exception) {
            AppLogger.logException("RnBundleManager_TAG", e)
        } finally {
            // Runs on success, early return and failure alike, so the stream is closed and the
            // cost logged in every case.
            inputStream?.closeQuietly()
            val cost = SystemClock.elapsedRealtime() - startTime
            AppLogger.logInfo("RnBundleManager_TAG", "init cost ${cost}ms")
        }
    }
}
