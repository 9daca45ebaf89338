/*
 * Clears the app's MMKV files and shared preferences and tells whether the device is a demo build.
 * Deletion walks directories depth-first. The demo check reads two system properties once and
 * caches the answer in HonorDeviceUtil.propertyCache.
 */
package unnamed

import android.app.Activity
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * DemoUtil
 */
object DemoEnvUtil {

    /**
     * Computed when the object is first accessed, so GlobalContextProvider must already hold a
     * context by then.
     */
    val appDataDir = "data/data/" + GlobalContextProvider.getContext().packageName

    private val destoryActivityList =  mutableListOf<Activity>()

    private val mIsDestroying = AtomicBoolean(false)

    /**
     * Deletes children before their directory, because File.delete removes only empty directories;
     * a path that does not exist returns at once.
     */
    fun deleteRecursive(file: File) {
        if (!file.exists()){
            return
        }
        if (file.isFile) {
            file.delete()
            AppLogger.logMessage("DemoUtil", "===onDeleteFile===" + file.path, null)
        } else if (file.isDirectory) {
            val files: Array<File>? = file.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (child in files) {
                    deleteRecursive(child)
                }
            }
            file.delete()
        }
    }

    fun clearAppStorage() {
        deleteRecursive(File("$appDataDir/files/mmkv"))
        deleteRecursive(File("$appDataDir/shared_prefs"))
    }


    private val SYS_VENDOR_KEY = "msc.sys.vendor"
    private val SYS_COUNTRY_KEY = "msc.sys.country"
    private val DEMO_KEY = "demo"
    private val DEMO_VERSION_KEY = "key_demo_version"

    /**
     * On first call this is true if the vendor or country property equals "demo" exactly
     * (case-sensitive); the result is cached as "true" or "false", so later calls skip the
     * property reads.
     */
    fun isDemoVersion(): Boolean {
        val isDemo: Boolean
        if (HonorDeviceUtil.propertyCache.containsKey(DEMO_VERSION_KEY)) {
            isDemo = HonorDeviceUtil.propertyCache[DEMO_VERSION_KEY] == "true"
        } else {
            isDemo = DEMO_KEY.equals(SystemPropertyReader.getProperty(SYS_VENDOR_KEY), false)
                || DEMO_KEY.equals(SystemPropertyReader.getProperty(SYS_COUNTRY_KEY), false)

            HonorDeviceUtil.propertyCache[DEMO_VERSION_KEY] = isDemo.toString()
        }
        AppLogger.logInfo("DemoUtil", "===========isDemoVersion=========$isDemo")
        return isDemo
    }
}
