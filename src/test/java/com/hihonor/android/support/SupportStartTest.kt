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
import com.hihonor.android.support.ui.HomeActivity
import com.hihonor.android.support.ui.SupportStartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPausedAsyncTask
import unnamed.CacheDirProvider
import unnamed.GlobalConfig
import unnamed.SupportConfig
import unnamed.UserInfo2

/** Help and service started as the Mine tab's entry starts it (LaunchSupportSdkTask's intent), signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportStartTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.start()
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        GlobalConfig.extraConfigMap.clear()
        // As the SDK's init leaves it for the signed-in user.
        CacheDirProvider.supportRequest = SupportConfig.SupportRequestBuilder().setAppCode("research").setAppKey("research-key")
            .setCountryCode("US").setLanguageCode("en-us").setSupportServerUrl(backend.url())
            .setLogPath(app.filesDir.path).build()
        CacheDirProvider.userInfo = UserInfo2("u1", "Tester", "token")
        CacheDirProvider.initFlag = true
        SupportStartActivity.configInitThread = null
    }

    @After
    fun tearDown() {
        ShadowPausedAsyncTask.reset()
        CacheDirProvider.initFlag = false
        CacheDirProvider.userInfo = null
        backend.stop()
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The texts the window shows, laid out as on a 1080x2340 screen. */
    private fun shownTexts(activity: Activity): List<String> {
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

    /** The intent LaunchSupportSdkTask builds from the support config. */
    private fun launchIntent(): Intent {
        val req = CacheDirProvider.supportRequest
        return Intent(app, SupportStartActivity::class.java).putExtra("countriesCode", req.countryCode)
            .putExtra("languageCode", req.languageCode).putExtra("supportServerUrl", req.supportServerUrl)
            .putExtra("appCode", req.appCode).putExtra("appKey", req.appKey)
    }

    @Test
    fun helpStartsWithTheServersConfigAndTheHomeShowsHotQuestionsAndCategories() {
        val start = Robolectric.buildActivity(SupportStartActivity::class.java, launchIntent()).setup().get()
        waitUntil { shadowOf(start).peekNextStartedActivity() != null }
        val next = shadowOf(start).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertTrue(start.isFinishing)
        assertEquals(backend.url(), GlobalConfig.getRegion())
        assertEquals("+18005550100", GlobalConfig.getUserAccount())

        val home: Activity = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        waitUntil { shownTexts(home).containsAll(listOf("How do I pair my watch?", "Watches")) }
        val shown = shownTexts(home)
        assertTrue(shown.toString(), shown.containsAll(listOf("How do I pair my watch?", "Watches", "App use")))

        // The online service entry dials the config's hotline.
        (home as HomeActivity).onlineOnClick(home.onlineButton)
        val dial = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+18005550100", dial.dataString)
    }
}
