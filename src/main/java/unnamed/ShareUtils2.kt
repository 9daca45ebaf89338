/*
 * Sharing helpers that save bitmaps as JPEG files, share plain text through the system chooser and
 * send a web page link to WeChat with a 120x120 PNG thumbnail. Files go to the app's external
 * cache directory, or to the internal one when no external one exists, and the path is resolved
 * once, on first use. A missing app or a failed step is reported by a toast or the logger, not by
 * an exception.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import com.dorbebex.research.R
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@NBSInstrumented
object ShareUtils2 {

    /**
     * Lazy, so the app context is read on the first save rather than when the object loads.
     */
    private val cacheDirLazy = lazy(::getCacheDir)

    @get:JvmName("cacheDirValue")
    private val cacheDir by cacheDirLazy

    private val wxAppIdLazy = lazy { "YOUR_WX_APP_ID" }

    private val wxAppId by wxAppIdLazy

    /**
     * The QQ listener used when no success callback is given; it only logs.
     */
    val defaultQqListener: Lazy<IUiListener> = lazy { QqListenerWrapper {} }

    private fun getCacheDir(): String {
        val cacheDirFile = AppContextHolder.getAppContext().externalCacheDir ?: AppContextHolder.getAppContext().cacheDir
        // The trailing separator lets saveBitmap append a file name directly.
        return cacheDirFile.absolutePath + File.separator
    }

    fun showAppNotInstalledTip(appName: String) {
        val tip = String.format(
            Locale.getDefault(),
            StringTable.getResourceString(R.string.app_no_install_tip),
            appName
        )
        // The toast is posted on the main dispatcher, so the method can be called from any thread.
        CoroutineScope(Dispatchers.Main).launch { ToastHelper.showToast(tip, false) }
    }

    suspend fun loadOnIo(url: String): Bitmap? {
        // An empty url returns null without switching threads.
        if (url.isEmpty()) {
            return null
        }

        return withContext(Dispatchers.IO) {
            UrlBitmapLoader(url).load()
        }
    }


    fun saveBitmap(bitmap: Bitmap): String? {
        // The file is named by the current time in milliseconds, for example cacheDir + 123456 +
        // .jpg, so two saves in the same millisecond overwrite each other.
        val savePath = cacheDir + System.currentTimeMillis() + ".jpg"
        try {
            File(savePath).outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            return savePath
        } catch (e: Exception) {
            AppLogger.logDebug(
                "HnShareUtils",
                "saveBitMap  Exception:" + e.message
            )
        }
        return null
    }

    fun shareText(context: Activity, text: String?) {
        // Null or empty text shares nothing.
        if (text.isNullOrEmpty()) {
            return
        }

        val textIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        DnsCacheHelper.safeStartActivity(context, Intent.createChooser(textIntent, "Share"))
    }

    /**
     * 调用微信分享链接
     */
    fun shareWebpage(
        activity: Activity,
        webpageUrl: String,
        title: String,
        description: String,
        logo: Bitmap?,
        scope: Int,
        sendGATaskRecord: () -> Unit,
    ) {
        val isInstalled = try {
            if (com.blankj.utilcode.util.StringUtils.isSpace("com.tencent.mm")) {
                false
            } else {
                val packageManager = com.blankj.utilcode.util.Utils.getApp().packageManager
                try {
                    // The app counts as installed only when the package is found and enabled.
                    packageManager.getApplicationInfo("com.tencent.mm", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }
        } catch (e: Exception) {
            AppLogger.logException("HnAppUtil", e)
            false
        }

        // When the app is not installed, a toast names the share channel and nothing is sent.
        if (!isInstalled) {
            showAppNotInstalledTip(StringTable.getResourceString(R.string.share_channel_wx_app))
            return
        }

        val wxWebpageObject = WXWebpageObject(webpageUrl)
        val wxMsg = WXMediaMessage(wxWebpageObject)
        wxMsg.title = title
        wxMsg.description = description
        // A null or recycled logo falls back to the launcher icon, which is scaled with filtering
        // to 120x120.
        val thumbBmp = Bitmap.createScaledBitmap(
            logo?.takeIf { it.isRecycled.not() }
                ?: NBSBitmapFactoryInstrumentation.decodeResource(
                    activity.resources,
                    R.drawable.ic_honor_health_launcher
                ),
            120, 120, true
        )
        val os = ByteArrayOutputStream()
        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, os)
        val array = os.toByteArray()
        try {
            os.close()
        } catch (e: IOException) {
            AppLogger.logThrowable(e)
        }
        wxMsg.thumbData = array

        val request = SendMessageToWX.Req()
        // Example: scope 0 at time 1234 gives the transaction "01234".
        request.transaction = scope.toString() + System.currentTimeMillis()
        request.message = wxMsg
        request.scene = scope
        WXAPIFactory.createWXAPI(activity, wxAppId, true).run {
            registerApp(wxAppId)
            // The record callback runs only when sendReq returns true.
            if (sendReq(request)) {
                sendGATaskRecord()
            }
        }
    }
}
