/*
 * Gathers app-level helpers in one companion object: a lazily found Application, the app's version
 * code, an installed-and-enabled package check, and opening an app's page in a market.
 * openAppStoreDetail picks a market package from device checks, verifies it with
 * isAppInstalledAndEnabled and passes it to launchStoreDetail, where an empty market package
 * leaves the intent without a target package. Failures are logged and turned into defaults rather
 * than thrown.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils

class AppUtil {

    companion object AppUtilImpl {
        /** The helper itself, as its callers name it. */
        val helper: AppUtilImpl get() = this

        /**
         * Returns the companion itself, like helper, so both names reach the same methods.
         */
        val appInfoHelper: AppUtilImpl get() = this

        @JvmField
        var application: Application? = null

        /**
         * Returns the cached value, or finds it once by reflection on the framework's
         * ActivityThread. The unlocked first check skips locking once set, and the second check
         * inside the lock stops two threads from both looking it up; a result that is not an
         * Application leaves the field null.
         */
        fun getApplication(): Application? {
            application?.run {
                return application
            }
            synchronized(this) {
                application?.run {
                    return application
                }
                val activityThread = Class.forName("android.app.ActivityThread")
                // 获取当前的 ActivityThread
                val at = activityThread.getMethod("currentActivityThread").let { it.isAccessible = true; it }.invoke(null)
                application = activityThread.getMethod("getApplication").let { it.isAccessible = true; it }.invoke(at) as? Application
            }

            return application
        }

        /**
         * Reads the version code of the calling package; 1 is returned when the package manager
         * cannot find it.
         */
        fun getAppVersionCode(context: Context) : Long{
            var result = 1L
            val packageManager = context.getPackageManager()
            try {
                val packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
                result = packageInfo.longVersionCode
            }catch (e: PackageManager.NameNotFoundException){
                AppLogger.logDebug("getAppVersionCode", "getAppVersionCode  NameNotFoundException:${AppLogger.desc(e)}");
            }
            return result
        }

        /**
         * True only when pkgName is not blank, the package exists and its ApplicationInfo is
         * enabled; a missing package, blank name or other exception gives false. The package
         * manager comes from Utils.getApp(), not from context.
         */
        fun isAppInstalledAndEnabled(context: Context, pkgName: String?): Boolean {
            var result = false
            try {
                if (!com.blankj.utilcode.util.StringUtils.isSpace(pkgName)) {
                    val pm: PackageManager = com.blankj.utilcode.util.Utils.getApp().packageManager
                    try {
                        result = pm.getApplicationInfo(pkgName!!, 0).enabled
                    } catch (e: PackageManager.NameNotFoundException) {
                        // 未安装
                    }
                }
            } catch (e: Exception) {
                AppLogger.logException("HnAppUtil", e)
            }
            return result
        }

        fun openAppStoreDetail(context: Context, appPkg: String) {
            var marketPkg = ""
            if (DeviceUtil.isHonorDevice()) {
                val chkHonorAppMarket = isAppInstalledAndEnabled(context, "com.hihonor.appmarket")
                if (chkHonorAppMarket) {
                    marketPkg = "com.hihonor.appmarket"
                } else {
                    // Builds the market name from the vendor brand, so a brand x gives
                    // com.x.appmarket, and keeps it only when installed and enabled.
                    val brandMarket = "com." + BrandNames.vendorBrand() + ".appmarket"
                    val chkFake = isAppInstalledAndEnabled(context, brandMarket)
                    if (chkFake) {
                        marketPkg = brandMarket
                    }
                }
            } else {
                marketPkg = if (RomUtils.vivo()) {
                    "com.bbk.appstore"
                } else if (RomUtils.oppo()) {
                    if (isAppInstalledAndEnabled(context, "com.oppo.market")) {
                        "com.oppo.market"
                    } else {
                        "com.heytap.market"
                    }
                } else if (Build.MANUFACTURER.lowercase().contains("realme")) {
                    "com.heytap.market"
                } else if (RomUtils.xiaomi()) {
                    "com.xiaomi.market"
                } else if (RomUtils.samsung()) {
                    "com.sec.android.app.samsungapps"
                } else if (Build.MANUFACTURER.lowercase().contains("meizu")) {
                    "com.flyme.meizu.store"
                } else if (RomUtils.manufacturerMatch()) {
                    "com." + BrandNames.vendorBrand() + ".appmarket"
                } else {
                    ""
                }
                // A market picked in this branch is kept only when installed and enabled,
                // otherwise cleared so launchStoreDetail sends an untargeted intent.
                if (!TextUtils.isEmpty(marketPkg)) {
                    val isInstalledMarket = isAppInstalledAndEnabled(context, marketPkg)
                    if (!isInstalledMarket) marketPkg = ""
                }
            }
            launchStoreDetail(context, appPkg, marketPkg)
        }

        /**
         * 打开应用在应用市场中的详情页面
         *
         * @param mContext 上下文
         * @param appPkg  应用的包名
         * @param marketPkg 应用市场的包名，为空时不指定
         */
        fun launchStoreDetail(
            mContext: Context,
            appPkg: String,
            marketPkg: String
        ) {
            try {
                // An empty app package opens nothing and returns silently.
                if (TextUtils.isEmpty(appPkg)) {
                    return
                }
                val uri: Uri? = Uri.parse("market://details?id=$appPkg")
                val marketIntent = Intent(Intent.ACTION_VIEW, uri)
                if (!TextUtils.isEmpty(marketPkg)) {
                    HealthLogger.setPackageSafely(marketIntent, marketPkg)
                }
                // Starting an activity from a non-Activity context, such as the Application,
                // requires a new task.
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                mContext.startActivity(marketIntent)
            } catch (e: Exception) {
                AppLogger.logDebug("HnAppUtil", ThrowableFormat.appendTo(e, StringBuilder("launchAppStoreDetail--Exception:")))
            }
        }
    }
}
