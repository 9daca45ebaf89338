/*
 * Returns this app's PackageInfo with no extra flags; a lookup failure propagates to the caller.
 */
package unnamed

import android.content.pm.PackageInfo

// 读取本应用的 PackageInfo
class PackageInfoFetcher(private val provider: DeviceInfoProvider) : () -> PackageInfo {
    override fun invoke(): PackageInfo {
        return provider.context.packageManager.getPackageInfo(provider.context.packageName, 0)
    }
}
