/*
 * Shares to the Weibo app: if its package is not installed and enabled, a not-installed toast is
 * shown and false returned; otherwise an ACTION_SEND intent aimed at that package is started in a
 * new task, then the optional callback runs and true is returned.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.FileProvider
import com.dorbebex.research.R
import java.io.File

object WeiboShareHandler : ShareUtils(), ShareChannel {

    override fun shareToWeibo(
        activity: Activity,
        filePath: String?,
        content: String,
        type: String,
        function: (() -> Unit)?
    ): Boolean {
        // A missing package counts as not installed; any other failure during the check is logged
        // and treated the same way.
        val isInstalled = try {
            if (!com.blankj.utilcode.util.StringUtils.isSpace("com.sina.weibo")) {
                val pkgManager = com.blankj.utilcode.util.Utils.getApp().packageManager
                try {
                    val info = pkgManager.getApplicationInfo("com.sina.weibo", 0)
                    info.enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            AppLogger.logException("HnAppUtil", e)
            false
        }

        if (!isInstalled) {
            showAppNotInstalledToast(ResourceHelper.getString(R.string.share_channel_weibo))
            return false
        }

        val share = Intent()
        share.setPackage("com.sina.weibo")
        share.action = Intent.ACTION_SEND
        share.type = type
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Images travel as a FileProvider content URI, so filePath must name a file the provider
        // exposes; an empty content adds no text.
        if (type == "image/*") {
            share.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, getFileProviderAuthority(activity), File(filePath))
            )
            if (content != "") share.putExtra(Intent.EXTRA_TEXT, content)
        } else if (type == "text/plain") {
            share.putExtra(Intent.EXTRA_TEXT, content)
        }
        activity.safeStartActivity(share)

        function?.invoke()
        return true
    }
}
