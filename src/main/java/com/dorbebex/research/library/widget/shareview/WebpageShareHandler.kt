/*
 * Shares a webpage link, with its title, description and optional thumbnail, through the channel
 * chosen in a ShareView. performAction picks the path from the option code: codes 1 and 2 go to
 * ShareUtils2.shareWebpage with scenes 0 and 1, 4 builds a Tencent QQ share bundle, 6 sends a
 * plain-text intent to the Weibo package, and 99 opens the system text share and also copies the
 * text to the clipboard. Channels backed by an app first check through isAppInstalled that the
 * package is present and enabled, and show a not-installed tip otherwise.
 */
package com.dorbebex.research.library.widget.shareview

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import androidx.core.content.FileProvider
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.dorbebex.research.R
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.BitmapTransformLambda
import unnamed.safeStartActivity
import unnamed.setPackageSafely
import unnamed.MomentShareSuccessCallback
import unnamed.NetworkErrorToastTask
import unnamed.QqListenerWrapper
import unnamed.QqShareSuccessCallback
import unnamed.ShareUtils2
import unnamed.StringTable
import unnamed.SuccessCallbackLambda
import unnamed.WxShareCallback

/**
 * Holds everything one share needs. callback receives the option code of a channel that was used;
 * it is nullable, so every report is a safe call.
 */
class WebpageShareHandler(
    val activity: Activity,
    val thumbnail: Bitmap?,
    val shareView: ShareView,
    val webpageUrl: String,
    val title: String,
    val description: String,
    val callback: ((Int) -> Unit)?
) : ShareView.OnShareListener() {
    /**
     * Option codes other than 1, 2, 4, 6 and 99 match no branch, so nothing is logged, shared or
     * reported for them.
     */
    override fun performAction(option: Int) {
        // Built lazily, so BitmapTransformLambda only runs on the QQ path, the one branch that
        // reads lazyPair.value.
        val lazyPair = lazy(BitmapTransformLambda(thumbnail))
        when (option) {
            1 -> {
                AppLogger.logInfo(
                    "ShareView",
                    "Share Webpage to WX"
                )
                // scene 0: WeChat chat session
                ShareUtils2.shareWebpage(
                    activity,
                    webpageUrl,
                    title,
                    description,
                    thumbnail,
                    0,
                    WxShareCallback(callback)
                )
            }
            2 -> {
                AppLogger.logInfo(
                    "ShareView",
                    "Share Webpage to WX Moment"
                )
                // scene 1: WeChat moments
                ShareUtils2.shareWebpage(
                    activity,
                    webpageUrl,
                    title,
                    description,
                    thumbnail,
                    1,
                    MomentShareSuccessCallback(callback)
                )
            }
            4 -> {
                AppLogger.logInfo(
                    "ShareView",
                    "Share Webpage to QQ"
                )
                // The thumbnail is converted before the install check, so the conversion runs even
                // when QQ then turns out to be missing.
                val imageUrl = lazyPair.value
                if (!isAppInstalled("com.tencent.mobileqq")) {
                    ShareUtils2.showAppNotInstalledTip("QQ")
                } else {
                    val appId = AppContextHolder.getContext().getString(R.string.qq_app_id)
                    // A new Tencent instance is made on each QQ share. The authority passed as its
                    // third argument is the app's package name plus ".fileprovider".
                    val qqShareApi = Tencent.createInstance(
                        activity.applicationContext,
                        appId,
                        activity.applicationContext.packageName + ".fileprovider"
                    )
                    val params = Bundle()
                    params.putInt("req_type", 1)
                    params.putString("title", title)
                    params.putString("summary", description)
                    params.putString("targetUrl", webpageUrl)
                    params.putString("imageUrl", imageUrl)
                    params.putString(
                        "appName",
                        AppContextHolder.getContext().getString(R.string.HonorSportHealth)
                    )
                    // If qqCallback were null, the shared default listener from ShareUtils2 would
                    // be used; otherwise the callback is wrapped in a QqListenerWrapper so it can
                    // be passed as an IUiListener.
                    val qqCallback: QqShareSuccessCallback? = QqShareSuccessCallback
                    val listener: IUiListener = if (qqCallback == null) {
                        ShareUtils2.defaultQqListener.value
                    } else {
                        QqListenerWrapper(qqCallback)
                    }
                    qqShareApi.shareToQQ(activity, params, listener)
                }
                // The installed check runs a second time here, and callback gets 4 as soon as
                // shareToQQ returns, not when the QQ listener reports a result. With QQ installed
                // but webpageUrl equal to "", the share is attempted and no report is made.
                if (isAppInstalled("com.tencent.mobileqq") && webpageUrl.isNotEmpty()) {
                    callback?.invoke(4)
                }
            }
            6 -> {
                AppLogger.logInfo(
                    "ShareView",
                    "Share Webpage to WEIBO"
                )
                val content = "$title $webpageUrl"
                val onShared = SuccessCallbackLambda(callback)
                if (!isAppInstalled("com.sina.weibo")) {
                    ShareUtils2.showAppNotInstalledTip(StringTable.getString(R.string.share_channel_weibo))
                } else {
                    val type = "text/plain"
                    val intent = Intent()
                    // setPackageSafely targets the intent at the Weibo package, so the SEND action
                    // is delivered to that app and no chooser is involved.
                    intent.setPackageSafely("com.sina.weibo")
                    intent.action = "android.intent.action.SEND"
                    intent.type = type
                    if (type == "image/*") {
                        intent.putExtra(
                            "android.intent.extra.STREAM",
                            FileProvider.getUriForFile(
                                activity,
                                activity.applicationContext.packageName + ".fileprovider",
                                File("")
                            )
                        )
                        if (content != "") {
                            intent.putExtra("android.intent.extra.TEXT", content)
                        }
                    } else if (type == "text/plain") {
                        intent.putExtra("android.intent.extra.TEXT", content)
                    }
                    // FLAG_ACTIVITY_NEW_TASK starts Weibo in its own task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.safeStartActivity(intent)
                    // onShared wraps callback and is called right after the start request, without
                    // waiting for any result from Weibo.
                    onShared.invoke()
                }
            }
            99 -> {
                AppLogger.logInfo(
                    "ShareView",
                    "share MORE, using system to share webpage"
                )
                // The system share sheet is opened first, and then the same "title url" text is
                // also placed on the clipboard.
                ShareUtils2.shareText(activity, "$title $webpageUrl")
                val content = "$title $webpageUrl"
                val clipboardManager =
                    shareView.context.getSystemService("clipboard") as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", content))
                val copiedTip = AppContextHolder.getContext().getString(R.string.dis_copy)
                // The copied tip is shown by launching NetworkErrorToastTask on a new
                // main-dispatcher scope. That scope is not tied to the activity's lifecycle.
                CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(copiedTip, false, null))
                callback?.invoke(99)
            }
        }
    }

    /**
     * Returns whether the package is installed and enabled; any failure counts as not installed.
     */
    private fun isAppInstalled(packageName: String): Boolean {
        return try {
            // A blank or whitespace-only name, such as "  ", counts as not installed without
            // asking the PackageManager.
            if (!StringUtils.isSpace(packageName)) {
                val packageManager = Utils.getApp().packageManager
                try {
                    // An installed but disabled package gives false here, the same result as a
                    // missing one.
                    packageManager.getApplicationInfo(packageName, 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            // Any other failure while reaching the PackageManager is logged under the "HnAppUtil"
            // tag and treated as not installed.
            AppLogger.logError("HnAppUtil", e.toString())
            false
        }
    }
}
