package unnamed

import android.content.Context
import android.content.pm.PackageInfo

/**
 * This app's facts for the request headers: version name and code from its PackageInfo, and the
 * product id the server knows the app by.
 */
class DeviceInfoProvider(val context: Context, private val appId: String) {
    val tag: String = "DeviceInfoProvider"

    val packageInfo: Lazy<PackageInfo> = lazy(PackageInfoFetcher(this))

    val androidId: Lazy<String?> = lazy(AndroidIdFetcher(this))

    fun getAppVersionName(): String = packageInfo.value.versionName ?: ""

    fun getAppVersionCode(): Int = VersionCodeProvider(this).invoke()

    fun getAppId(): String = appId
}
