/*
 * Chooses the package of the device vendor's app store and returns it only if that package is
 * installed and enabled, otherwise null. Honor devices are checked through helper objects. Other
 * devices pass through manufacturer checks that pick one candidate package, which is then tested
 * against the package manager. In that second branch, exceptions from the lookup are logged and
 * treated as not installed.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import java.util.Locale

object MarketAppFinder {
    @JvmStatic
    fun findAppMarketPackage(context: Context): String? {
        val marketAppPackage: String
        val helper = HonorDeviceUtil.helper
        // On Honor devices the Honor store is tried first, then a brand-named store. If neither is
        // installed and enabled, the result is null and no other store is tried.
        if (helper.isHonorDevice()) {
            val appHelper = AppUtil.helper
            if (appHelper.isAppInstalledAndEnabled(context, "com.hihonor.appmarket")) {
                return "com.hihonor.appmarket"
            }
            // A brand name "x" yields "com.x.appmarket".
            marketAppPackage = "com." + BrandInfo.brandName() + ".appmarket"
            val isInstalled = appHelper.isAppInstalledAndEnabled(context, marketAppPackage)
            if (isInstalled) {
                return marketAppPackage
            } else {
                return null
            }
        } else {
            // Checks run in a fixed order and the first match wins, so a device that matches
            // several checks gets the earlier store.
            if (RomUtils.vivo()) {
                marketAppPackage = "com.bbk.appstore"
            } else {
                if (RomUtils.oppo()) {
                    // OPPO devices try the older store package first; if it is missing or
                    // disabled, or the lookup throws, the HeyTap package is used instead.
                    var isInstalled = true
                    try {
                        if (!StringUtils.isSpace("com.oppo.market")) {
                            val packageManager = Utils.getApp().packageManager
                            try {
                                isInstalled = packageManager.getApplicationInfo(
                                    "com.oppo.market",
                                    0
                                ).enabled
                            } catch (e: PackageManager.NameNotFoundException) {
                                isInstalled = false
                            }
                        } else {
                            isInstalled = false
                        }
                    } catch (e: java.lang.Exception) {
                        AppLogger.logException("HnAppUtil", e)
                        isInstalled = false
                    }
                    marketAppPackage = if (isInstalled) {
                        "com.oppo.market"
                    } else {
                        "com.heytap.market"
                    }
                } else if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("realme")) {
                    marketAppPackage = "com.heytap.market"
                } else if (RomUtils.xiaomi()) {
                    marketAppPackage = "com.xiaomi.market"
                } else if (RomUtils.samsung()) {
                    marketAppPackage = "com.sec.android.app.samsungapps"
                } else if (Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("meizu")) {
                    marketAppPackage = "com.flyme.meizu.store"
                } else if (RomUtils.manufacturerMatch()) {
                    marketAppPackage = "com." + BrandInfo.brandName() + ".appmarket"
                } else {
                    // With no match the candidate is blank, so the installation check below is
                    // skipped and null is returned.
                    marketAppPackage = ""
                }
            }
            var isAppInstalledAndEnabled = false
            try {
                if (!StringUtils.isSpace(marketAppPackage)) {
                    val packageManager = Utils.getApp().packageManager
                    try {
                        // A missing package throws NameNotFoundException, which maps to false; a
                        // package whose enabled flag is false also counts as unavailable, so a
                        // disabled store is never returned.
                        isAppInstalledAndEnabled = packageManager.getApplicationInfo(
                            marketAppPackage,
                            0
                        ).enabled
                    } catch (e: PackageManager.NameNotFoundException) {
                        isAppInstalledAndEnabled = false
                    }
                } else {
                    isAppInstalledAndEnabled = false
                }
            } catch (e: java.lang.Exception) {
                // Any other exception is logged and leaves the flag false, which yields null.
                AppLogger.logException("HnAppUtil", e)
            }
            return if (isAppInstalledAndEnabled) marketAppPackage else null
        }
    }
}
