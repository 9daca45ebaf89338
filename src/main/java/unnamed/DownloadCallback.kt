package unnamed

import android.content.Context
import kotlin.text.S

/**
 * Logs download results under the DeviceServiceManager tag, and start and cancel do nothing. The
 * third failure argument holds the app name but leaves out pg.
 */
class DownloadCallback(private val context: Context, private val appName: String, private val packageName: String) : CacheConfig2.DownloadListener2 {

    override fun onFailure(pg: ErrorResult) {
        val encryptEnabled: Boolean = LogUtils.encryptEnabled
        LogUtils.error(
            "DeviceServiceManager",
            "$appName 下载失败，$pg",
            "${appName.S()} 下载失败"
        )
    }

    override fun onCancel() {
    }

    override fun onStart() {
    }

    override fun onSuccess() {
        val encryptEnabled: Boolean = LogUtils.encryptEnabled
        LogUtils.log("DeviceServiceManager", "$packageName 下载成功：${PushUtils.getInstance(context).getCache()?.get(packageName)?.data}")
    }

}
