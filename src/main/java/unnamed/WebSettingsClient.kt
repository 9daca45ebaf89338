/*
 * WebView client that customizes settings after the base class has applied its own.
 * applyWebSettings runs super first, notifies the optional callback, extends the user agent with
 * app identity fields and then configures dark rendering from forceDarkMode and the activity's
 * night mode. bindAgentWeb attaches a download listener that receives the app tag and only a weak
 * reference to the activity.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import java.lang.ref.WeakReference

class WebSettingsClient(
    val settingsCallback: WebSettingsCallback?,
    val forceDarkMode: Int,
    val activity: AppCompatActivity,
    val activityRef: WeakReference<Activity>,
    val appTag: String,
) : WebViewClientBase() {
    override fun applyWebSettings(view: WebView): WebSettingsFactory<*> {
        super.applyWebSettings(view)
        settingsCallback?.onWebSettingsApplied()
        // For example, a versionCode of 42 yields the base agent followed by " os=Android
        // verCode=42 appName=... applicationId=...". A failed package lookup leaves verCode empty,
        // and a null context appends "null".
        val userAgent =
            StringBuilder()
                .append(webSettings.userAgentString)
                .append(" os=Android verCode=")
                .append(
                    view.context?.let { context ->
                        try {
                            @Suppress("DEPRECATION")
                            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
                        } catch (e: Throwable) {
                            ""
                        }
                    },
                ).append(" appName=")
                .append(view.context?.getAppDisplayName())
                .append(" applicationId=")
                .append(view.context?.packageName)
                .toString()
        Log.d("web-js-bridge", "ua=$userAgent")
        webSettings.userAgentString = userAgent
        // Read from the activity, not the WebView context, and used only on the force-dark path.
        val isDarkModeOn =
            (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        // Modes 0 and 2 are applied as given; any other mode lets the WebView follow the app's dark theme.
        if (forceDarkMode != 0 && forceDarkMode != 2) {
            // On API 33 and above darkening is only allowed, so it takes effect with a dark app
            // theme; older WebViews get force dark set from the current night mode.
            if (Build.VERSION.SDK_INT >= 33 && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings, true)
            } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                if (isDarkModeOn) {
                    WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON)
                } else {
                    WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
        } else if (Build.VERSION.SDK_INT >= 33 && WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            // On API 33 and above, modes 0 and 2 both disallow darkening.
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(webSettings, false)
        } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // 0 and 2 equal FORCE_DARK_OFF and FORCE_DARK_ON, so the raw mode is passed through as
            // is.
            WebSettingsCompat.setForceDark(webSettings, forceDarkMode)
        }
        return this
    }

    override fun bindAgentWeb(agentWeb: BridgeProvider) {
        // Throws NullPointerException if webContext or its webView is null.
        agentWeb.webContext?.webView!!.setDownloadListener(DownloadListenerImpl(appTag, activityRef))
    }
}
