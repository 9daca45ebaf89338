package com.hihonor.android.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.backend.BackendStandIn
import com.hihonor.android.support.ui.SupportStartActivity
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import unnamed.CacheDirProvider
import unnamed.GlobalConfig
import unnamed.SupportConfig
import unnamed.SupportUserInfo

/**
 * What the help pages' tests share: a fresh backend stand-in, the pages' loads run as they are
 * started (their answers still come through the main looper), and the help SDK's state undone after.
 */
class SupportPages : ExternalResource() {
    val app: Application = ApplicationProvider.getApplicationContext()
    lateinit var backend: BackendStandIn

    /** The settings a started stand-in points at itself: as they were before it, and as it set them. */
    private val settings = listOf("grs.base.url", "httpdns.server")
    private lateinit var saved: List<String?>
    private lateinit var pointed: List<String?>

    override fun before() {
        saved = settings.map { System.getProperty(it) }
        backend = BackendStandIn.start()
        pointed = settings.map { System.getProperty(it) }
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        GlobalConfig.extraConfigMap.clear()
        SupportStartActivity.configInitThread = null
    }

    override fun after() {
        ShadowPausedAsyncTask.reset()
        CacheDirProvider.initFlag = false
        CacheDirProvider.userInfo = null
        CacheDirProvider.tokenHolder = null
        GlobalConfig.consentConfig = null
        // A setting still pointing at this stand-in goes back to what it was (e.g. the shared one's).
        val ours = settings.mapIndexed { i, key -> System.getProperty(key) == pointed[i] }
        backend.stop()
        settings.forEachIndexed { i, key ->
            if (ours[i]) saved[i]?.let { System.setProperty(key, it) } ?: System.clearProperty(key)
        }
    }

    /** The app's code and help SDK key, as its init passes them (the package name and the key resource). */
    val appCode: String get() = app.packageName
    val appKey: String get() = app.getString(com.dorbebex.research.R.string.honor_support_prd_app_key_enc)

    /** The support config and user as the SDK's init leaves them for the signed-in user (CN: the test account has no home country). */
    fun signIn(country: String = "CN", logPath: String = app.filesDir.path) {
        CacheDirProvider.supportRequest = SupportConfig.SupportRequestBuilder().setAppCode(appCode).setAppKey(appKey)
            .setCountryCode(country).setLanguageCode("en-us").setSupportServerUrl(backend.url())
            .setLogPath(logPath).build()
        val user = SupportUserInfo("u1", "Tester", "token")
        CacheDirProvider.userInfo = user
        CacheDirProvider.tokenHolder = user
        CacheDirProvider.initFlag = true
    }

    /** The intent LaunchSupportSdkTask builds from the support config. */
    fun launchIntent(): Intent {
        val req = CacheDirProvider.supportRequest
        return Intent(app, SupportStartActivity::class.java).putExtra("countriesCode", req.countryCode)
            .putExtra("languageCode", req.languageCode).putExtra("supportServerUrl", req.supportServerUrl)
            .putExtra("appCode", req.appCode).putExtra("appKey", req.appKey)
    }

    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The texts the window shows, laid out as on a 1080x2340 screen. */
    fun shownTexts(activity: Activity): List<String> {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2340)
        return texts(root)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
