/*
 * Shares web pages and images to WeChat through its open SDK. Both share methods first check that
 * the WeChat package is installed and enabled; if not, they show a not-installed toast and return.
 * They then build a WXMediaMessage with a PNG thumbnail and pass it to sendToWeChat, which
 * registers the app id and sends the request. Each optional callback runs only when the SDK
 * reports that the request was sent.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.core.content.FileProvider
import com.dorbebex.research.R
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

/**
 * 微信分享
 */
object WeChatShareHelper : ShareUtils(), WebpageSharer {

    /**
     * Read from resources on first access and cached for the object's lifetime; sendToWeChat casts
     * it to String.
     */
    val wxAppId: Any by lazy {
        ResourceHelper.getString(R.string.wx_app_id)
    }

    /**
     * 分享到微信（链接）
     */
    override fun shareWebpage(
        activity: Activity,
        webUrl: String,
        title: String,
        content: String,
        iconBitmap: Bitmap?,
        isFriend: Boolean,
        callback: (() -> Unit)?
    ) {
        var wxInstalled = false
        try {
            if (!com.blankj.utilcode.util.StringUtils.isSpace("com.tencent.mm")) {
                val packageManager = com.blankj.utilcode.util.Utils.getApp().packageManager
                try {
                    // A missing package throws NameNotFoundException and leaves wxInstalled false;
                    // an app that is installed but disabled also counts as not installed.
                    wxInstalled = packageManager.getApplicationInfo("com.tencent.mm", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    // 未安装微信
                }
            }
        } catch (e: Exception) {
            // Any other failure during the check is logged and treated as not installed.
            logError("HnAppUtil", e)
        }
        if (!wxInstalled) {
            ShareUtils.showAppNotInstalledToast(
                ResourceHelper.getString(R.string.share_channel_wx_app)
            )
            return
        }

        val webpage = WXWebpageObject(webUrl)
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = content

        // 处理缩略图（固定 120x120）
        val thumbBmp = if (iconBitmap != null && !iconBitmap.isRecycled) {
            // A usable bitmap is scaled to 120x120; a null or recycled one falls back to the
            // ic_warn resource, scaled the same way.
            Bitmap.createScaledBitmap(iconBitmap, 120, 120, true)
        } else {
            val original = NBSBitmapFactoryInstrumentation.decodeResource(activity.resources, R.mipmap.ic_warn)
            Bitmap.createScaledBitmap(original, 120, 120, true)
        }

        msg.thumbData = compressToPngBytes(thumbBmp)

        val sent = sendToWeChat(
            activity,
            msg,
            isFriend)
        if (sent && callback != null) {
            callback.invoke()
        }
    }

    /**
     * 分享到微信（图片）
     */
    fun shareImage(
        activity: Activity,
        imagePath: String?,
        isFriend: Boolean,
        callback: (() -> Unit)?
    ) {
        var wxInstalled = false
        try {
            if (!com.blankj.utilcode.util.StringUtils.isSpace("com.tencent.mm")) {
                val packageManager = com.blankj.utilcode.util.Utils.getApp().packageManager
                try {
                    wxInstalled = packageManager.getApplicationInfo("com.tencent.mm", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    // 未安装微信
                }
            }
        } catch (e: Exception) {
            logError("HnAppUtil", e)
        }
        if (!wxInstalled) {
            ShareUtils.showAppNotInstalledToast(
                ResourceHelper.getString(R.string.share_channel_wx_app)
            )
            return
        }

        // A null, empty or missing file path ends the share silently, with no toast and no
        // callback.
        if (imagePath.isNullOrEmpty()) return

        val file = File(imagePath)
        if (!file.exists()) return

        // 生成可被微信读取的 URI
        val uriInfo: Uri? = FileProvider.getUriForFile(activity,ShareUtils.getFileProviderAuthority(activity),file)
        // Read access is granted to the WeChat package so it can open the FileProvider content URI
        // rather than a raw file path.
        activity.grantUriPermission("com.tencent.mm", uriInfo, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val imageUri = uriInfo?.toString()
        if (imageUri.isNullOrEmpty()) return

        val imgObj = WXImageObject()
        // The image object carries the content URI string, not a file path.
        imgObj.imagePath = imageUri
        val msg = WXMediaMessage()
        msg.mediaObject = imgObj

        // 缩略图
        val tempBmp = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        // The thumbnail is a fixed 100x100 solid red bitmap, not derived from the image.
        tempBmp.eraseColor(Color.RED)

        msg.thumbData = compressToPngBytes(tempBmp)

        val sent = sendToWeChat(
            activity,
            msg,
            isFriend)

        if (sent && callback != null) {
            callback.invoke()
        }
    }

    /**
     * 发送到微信
     * @param isFriend true=好友，false=朋友圈
     */
    @JvmStatic
    fun sendToWeChat(
        context: Context?,
        msg: WXMediaMessage,
        isFriend: Boolean
    ): Boolean {
        val req = SendMessageToWX.Req()
        req.message = msg
        req.scene = if (isFriend) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline

        // 获取并使用延迟获取的 AppId
        val appId = wxAppId as String?

        val wxApi = WXAPIFactory.createWXAPI(context, appId, true)
        // A new API instance is created and the app is registered on every send; the boolean
        // returned by sendReq is what gates the callers' callbacks.
        wxApi.registerApp(appId)
        return wxApi.sendReq(req)
    }

}
