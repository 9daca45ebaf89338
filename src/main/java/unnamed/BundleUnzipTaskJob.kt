package unnamed

import android.app.Application
import java.io.File
import kotlinx.coroutines.Job

/** The one unzip of the bundled React Native package that RnService starts after the agreement. */
object BundleUnzipTaskJob {
    @Volatile
    var isInitialized = false

    var initJob: Job? = null

    suspend fun loadBundles(app: Application) = BundleUnzipTask(app).unzip()
}

/**
 * Where the bundled package goes: its zip is copied to files/rn_blood and unpacked there, so the
 * container's default bundle is files/rn_blood/rn_plugin_android/android/main.bundle.
 */
object BundleStorage {
    fun getUnzipPath(): String = FilePaths.getFilesPath() + File.separator + "rn_blood"

    fun getZipPath(): String = getUnzipPath() + ".zip"

    fun onUnzipped() = AppLogger.logInfo("RnBundleManager_TAG", "bundle ready at ${getUnzipPath()}")
}
