/*
 * Sends the user into the health app, or prompts installation first. jumpToHealthApp checks, in
 * order, whether the health package is installed and enabled, and whether the supplied version
 * code is new enough. Only then does it start the app's jump activity with a deep link. When the
 * app is missing, showInstallDialog offers either an app-market page or a browser download link,
 * and the jump stops there.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.dorbebex.research.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object HealthLinkUtil {
    // 去健康
    @JvmStatic
    fun jumpToHealthApp(
        healthVersionCode: Int,
        context: Context
    ) {
        // Whether the health app is installed and enabled
        val healthEnabled = try {
            if (!StringUtils.isSpace("com.hihonor.health")) {
                val packageManager = Utils.getApp().packageManager
                // getApplicationInfo throws NameNotFoundException when the package is not
                // installed, which counts as false. An installed but disabled app also yields
                // false.
                try {
                    packageManager.getApplicationInfo("com.hihonor.health", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            AppLogger.logError("HnAppUtil", e)
            false
        }

        val installDialog: CommonBottomTipDialog? =
            if (healthEnabled) {
                AppLogger.logInfo(
                    "LinkUtil", "has install health app"
                )
                null
            } else {
                // A null or blank market package means no app market was found, so the prompt text
                // points to a browser download instead.
                val marketPkg = MarketAppFinder.findAppMarketPackage(AppContextHolder.getContext())
                if (marketPkg.isNullOrBlank()) {
                    showInstallDialog(context, AppContextHolder.getContext().getString(R.string.jump_browser_install_health_tip), null)
                } else {
                    showInstallDialog(context, AppContextHolder.getContext().getString(R.string.jump_market_install_health_tip), marketPkg)
                }
            }
        // showInstallDialog never returns null, so this return happens exactly when the app is
        // missing or disabled, before any version check.
        if (installDialog != null) {
            AppLogger.logInfo(
                "LinkUtil", "health app is not install"
            )
            return
        }

        // -1 means the version is unknown and is let through. For example, 5 shows the toast and
        // stops, while 6 or -1 go on to the jump.
        if (healthVersionCode != -1 && healthVersionCode < 6) {
            val tip = StringResolver.getString(R.string.not_support_health_version_tip)
            // Posted on the main dispatcher so the toast can show even when this is called off the
            // main thread.
            CoroutineScope(Dispatchers.Main).launch {
                ShowToastCoroutine(tip)
            }
            return
        }

        val deepLink = "hihonor://com.hihonor.health/uniformJump?routerPath=/app/activity_main&isNeedLogin=false&key_select_fragment_position=2"
        try {
            if (deepLink.startsWith("hihonor://com.hihonor.health")) {
                val aliasIntent = Intent()
                // An explicit component targets the jump activity, with the deep link passed as
                // intent data. FLAG_ACTIVITY_NEW_TASK is required because the start uses the
                // application context, not an Activity.
                aliasIntent.component = ComponentName("com.hihonor.health",
                    "com.hihonor.health.path.DirectJumpActivity")
                aliasIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                aliasIntent.data = Uri.parse(deepLink)
                DnsCacheHelper.safeStartActivity(AppContextHolder.getContext(), aliasIntent)
            } else {
                AppLogger.logInfo(
                    "LinkUtil",
                    "navigationInside deepLink:$deepLink error"
                )
            }
        } catch (e: Exception) {
            // Start failures are only logged at debug level; the user sees nothing happen.
            AppLogger.logDebug("LinkUtil", "navigation ${e.message}")
        }
    }

    /**
     * Shows a two-button prompt with the given text and returns it. Its success callback opens a
     * market page when marketPackage is set and a browser download page otherwise.
     */
    @JvmStatic
    fun showInstallDialog(context:Context,content:String,marketPackage:String?):CommonBottomTipDialog{
        val installDialog = CommonBottomTipDialog(context,
            ResourceUtils.getString(R.string.prompt),
            content,
            arrayOf(
                ResourceUtils.getString(R.string.no),
                ResourceUtils.getString(R.string.go_to_install_health)
            )
        )
        installDialog.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    installDialog.context,
                    R.color.magic_mask_thin
                )
            )
        )
        installDialog.setCanceledOnTouchOutside(true)
        installDialog.show()

        installDialog.callback = object : CommonBottomTipDialog.ResultCallback {
            override fun onSuccess() {
                AppLogger.logInfo("LinkUtil", "openDownloadUrlWithBrowser")
                // With no market package, the download URL opens through a browsable VIEW intent,
                // again needing NEW_TASK for the application context.
                if (marketPackage.isNullOrBlank()){
                    DnsCacheHelper.safeStartActivity(AppContextHolder.getContext(), Intent(Intent.ACTION_VIEW).apply {
                        addCategory(Intent.CATEGORY_DEFAULT)
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        setDataAndType(Uri.parse(StringResolver.getString(R.string.HONOR_HEALTH_APP_DOWNLOAD_URL)), null)
                    })
                }else{
                    // With a market package, the health app's detail page opens in that market.
                    AppUtil.appInfoHelper.launchStoreDetail(AppContextHolder.getContext(), "com.hihonor.health", marketPackage)
                }
            }

            override fun onFail() {
                AppLogger.logInfo("LinkUtil", "cancel jumpBrowserTipDialog")
            }

        }
        installDialog.show()
        return installDialog
    }
}
