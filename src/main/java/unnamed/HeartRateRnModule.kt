package unnamed

import android.os.Bundle
import com.facebook.react.ReactPackage

import java.net.URLDecoder

class HeartRateRnModule : PluginHandle {
    companion object {
        private const val TAG = "HeartRateRnModule_TAG"
        private const val RN_HEALTH = "rn://heartrate/"
    }

    private var pageTitle: String? = null
    private var launchParams: JumpParams? = null
    private var pagePath: String? = null
    private var pluginPath: String? = null

    override fun parseLaunchOptions(jumpParams: JumpParams): Boolean {
        val url = jumpParams.getParam("pagePath")
        val encodeUrl = jumpParams.getParam("encodedRnUrl")
        AppLogger.logSimple(
            TAG,
            "getLaunchOptions(), encodeUrl=$encodeUrl, url=$url"
        )
        // Decodes encodedRnUrl only when it is non-empty; a decode failure is logged and yields
        // null, so the plain pagePath param is used instead.
        val decodeUrl =
            encodeUrl?.takeIf { !it.isNullOrEmpty() }?.runCatching {
                URLDecoder.decode(encodeUrl, "UTF-8")
            }?.onFailure {
                AppLogger.logThrowable(it)
                AppLogger.logError(
                    TAG, "getLaunchOptions(), urlDecodeFail=$Unit"
                )
            }?.getOrNull()
        pagePath = decodeUrl?.takeIf { !it.isNullOrEmpty() } ?: url
        return (pagePath?.startsWith(RN_HEALTH) == true).apply {
            if (this) {
                launchParams = jumpParams
            }
        }
    }

    override fun getPluginId(): String = "ResearchHeartrate"
    override fun getPageTitle(): String = pageTitle ?: ""
    override fun getBundlePath(): String = pluginPath ?: "projects/com.hihonor.research.heartrate/index"
    override fun setPluginPath(path: String) {
        pluginPath = path
    }
    override fun setPageTitle(pageTitle: String?) {
        this.pageTitle = pageTitle
    }

    override fun hasPageTitle(): Boolean = !pageTitle.isNullOrEmpty()

    override fun getPackages(): List<ReactPackage> = emptyList()
    override fun getModuleName(): String = "ResearchHeartrate"
    override fun getComponentName(): String = "ResearchHeartrate"
    override fun buildLaunchBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString("pagePath", pagePath?.replace(RN_HEALTH, ""))
        AppLogger.logInfo(TAG, "pagePath=${bundle.getString("pagePath")}")
        bundle.putString("pageParams", launchParams?.getParam("pageParams") ?: "")
        bundle.putString("deviceId", launchParams?.getParam("deviceId") ?: "")
        bundle.putString("prdId", launchParams?.getParam("prdId") ?: "")
        bundle.putString("userId", launchParams?.getParam("userId") ?: "")
        bundle.putString("projectId", launchParams?.getParam("projectId") ?: "")
        bundle.putString("relativesId", launchParams?.getParam("relativesId") ?: "")
        return bundle
    }
}
