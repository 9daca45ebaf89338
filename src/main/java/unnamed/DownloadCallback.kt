/*
 * Logs the outcome of one app's image request. A failure is logged as an error with the app name
 * and the ErrorResult. A success is logged with the package name and whatever bitmap the PushUtils
 * memory cache holds under that package key. Start and cancel events are ignored.
 */
package unnamed

import android.content.Context
import coil.memory.MemoryCache
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

class DownloadCallback(private val context: Context, private val appName: String, private val packageName: String) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, pg: ErrorResult) {
        val encryptEnabled: Boolean = LogUtils.encryptEnabled
        LogUtils.error(
            "DeviceServiceManager",
            "$appName 下载失败，$pg",
            "${appName.S()} 下载失败"
        )
    }

    override fun onCancel(request: ImageRequest) {
    }

    override fun onStart(request: ImageRequest) {
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        val encryptEnabled: Boolean = LogUtils.encryptEnabled
        LogUtils.log("DeviceServiceManager", "$packageName 下载成功：${PushUtils.getInstance(context).memoryCache?.get(MemoryCache.Key(packageName))?.bitmap}")
    }

}
