/*
 * Lets a host open blood-pressure React Native pages: it reports fixed identifiers and the React
 * packages, picks the JavaScript bundle path, and turns launch parameters into a Bundle.
 * parseLaunchOptions must run before buildLaunchBundle, because it stores the page path and the
 * JumpParams that buildLaunchBundle reads; without it every bundle value is null or empty.
 * setPageTitle and setPluginPath can be called at any time.
 */
package unnamed

import android.os.Bundle
import com.facebook.react.ReactPackage
import com.dorbebex.research.module.rn.modules.packages.HnBloodPressurePackage
import java.net.URLDecoder

class BloodPressureRnModule : PluginHandle {

    override fun getPageTitle(): String {
        // Empty until setPageTitle supplies a value.
        return rnPageName ?: ""
    }


    private var rnPageName: String? = null
    private var pagePath: String? = null
    private var pluginPath: String? = null
    private var launchParams: JumpParams? = null

    override fun getPackages(): List<ReactPackage> = listOf(HnBloodPressurePackage())

    override fun getPluginId(): String = "ResearchBloodpressure"

    override fun getModuleName(): String = "ResearchBloodpressure"

    override fun getComponentName(): String = "ResearchBloodpressure"

    /**
     * Falls back to the packaged default path until setPluginPath has stored one.
     */
    override fun getBundlePath(): String = pluginPath ?: "projects/com.hihonor.research.bloodpressure/index"

    override fun setPluginPath(path: String) {
        pluginPath = path
    }

    override fun parseLaunchOptions(params: JumpParams): Boolean {
        var url = params.getString("pagePath")
        val encodeUrl = params.getString("encodedRnUrl")
        AppLogger.logSimple(TAG, "getLaunchOptions(), encodeUrl=$encodeUrl, url=$url")
        // A non-empty encodedRnUrl is URL-decoded as UTF-8 and wins over pagePath; a decode error
        // is logged and yields null, so the plain pagePath is kept.
        val decodeUrl = encodeUrl?.takeIf { it.isNotEmpty() }?.runCatching {
            URLDecoder.decode(this, "UTF-8")
        }
            ?.onFailure { throwable ->
                AppLogger.logThrowable(throwable)
                AppLogger.logError(TAG, "getLaunchOptions(), urlDecodeFail=$Unit")
            }?.getOrNull()

        if (!decodeUrl.isNullOrEmpty()) {
            url = decodeUrl
        }
        // Stored even when the check below fails, so a rejected launch still replaces the previous
        // path but leaves the old launchParams in place.
        pagePath = url
        return if (!pagePath.isNullOrEmpty() && pagePath!!.contains("rn://bloodpressure/")) {
            launchParams = params
            true
        } else {
            false
        }
    }

    override fun setPageTitle(rnPageName: String?) {
        this.rnPageName = rnPageName
    }

    override fun hasPageTitle(): Boolean {
        return !rnPageName.isNullOrEmpty()
    }

    override fun buildLaunchBundle(): Bundle {

        val bundle = Bundle()
        bundle.putString(
            "pagePath",
            pagePath?.replace("rn://bloodpressure/", "")
        )
        AppLogger.logInfo(TAG, "pagePath=${bundle.getString("pagePath")}")

        bundle.putString(
            "pageParams",
            launchParams?.getString("pageParams") ?: ""
        )

        bundle.putString(
            "deviceId",
            launchParams?.getString("deviceId") ?: ""
        )

        bundle.putString(
            "prdId",
            launchParams?.getString("prdId") ?: ""
        )

        bundle.putString(
            "userId",
            launchParams?.getString("userId") ?: ""
        )

        bundle.putString(
            "projectId",
            launchParams?.getString("projectId") ?: ""
        )

        bundle.putString(
            "relativesId",
            launchParams?.getString("relativesId") ?: ""
        )

        return bundle
    }

    companion object {
        private const val TAG = "BloodPressureRnModule_TAG"
    }


}
