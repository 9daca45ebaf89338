package com.dorbebex.research.startup

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorbebex.research.R
import com.dorbebex.research.privacy.display.view.PermissionDescriptionActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.dorbebex.research.app.BaseDIApplication
import unnamed.ActivityStack
import unnamed.AppLifecycleTracker
import unnamed.GlobalDiContext
import unnamed.JumpParams
import unnamed.PersonalInfoAgreementConfig
import unnamed.PrivacyAgreementConfig

/** The pieces of the start chain that every page rests on: the activity stack and the jump links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseDIApplication::class)
class StartChainTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val tracker = AppLifecycleTracker()

    @After
    fun unregister() {
        app.unregisterActivityLifecycleCallbacks(tracker)
        GlobalDiContext.current = null
    }

    @Test
    fun trackerKeepsTheStackAndTellsForegroundAndBackground() {
        // A fresh process: no activity yet (earlier tests in this JVM leave the stack's state).
        ActivityStack.activities.clear()
        ActivityStack.topActivityName = "UNKNOWN"
        ActivityStack.startedCount = 0
        app.registerActivityLifecycleCallbacks(tracker)
        val changes = ArrayList<Boolean>()
        val listener: (Boolean) -> Unit = { changes.add(it) }
        ActivityStack.addStartedListener(listener)

        val controller = Robolectric.buildActivity(Activity::class.java).create().start().resume()
        assertSame(controller.get(), ActivityStack.getLastActivity())
        assertTrue(ActivityStack.isForeground())
        assertEquals("COLD_START", ActivityStack.topActivityName)

        controller.pause().stop()
        assertFalse(ActivityStack.isForeground())
        assertEquals("UNKNOWN", ActivityStack.topActivityName)
        controller.destroy()
        assertFalse(ActivityStack.hasAliveActivity())
        assertEquals(listOf(false, true), changes)
    }

    @Test
    fun uniformJumpLinkCarriesItsRouteAndLoginFlag() {
        val param = Base64.encodeToString("routerPath=/mine/activity_setting&isNeedLogin=true".toByteArray(), Base64.NO_WRAP)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vendor://research.vendor.example/uniformJump?param=$param&from=push"))
        val params = JumpParams(intent)
        params.bindActivity(null)

        assertTrue(params.isDeepLink())
        assertEquals("/mine/activity_setting", params.getString("routerPath"))
        assertTrue(params.getBoolean("isNeedLogin"))
        assertEquals("push", params.uri.getQueryParameter("from"))
        // A new set of params built from the same extras reads the rebuilt link back.
        assertEquals(params.uri, JumpParams(Intent().putExtras(params.bundle)).uri)
    }

    @Test
    fun otherLinksAreNoJumpAndReadNothing() {
        val params = JumpParams(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page?routerPath=/app/activity_main")))
        params.bindActivity(null)

        assertFalse(params.isDeepLink())
        assertEquals(null, params.bundle.getString("routerPath"))
    }

    @Test
    fun descriptionPageShowsItsTextInsideTheBaseToolbarLayout() {
        val activity = Robolectric.buildActivity(PermissionDescriptionActivity::class.java).setup().get()

        val texts = ArrayList<String>()
        fun collect(view: View) {
            if (view is TextView) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(activity.window.decorView)
        assertTrue(texts.contains(activity.getString(R.string.permission_usage_instructions)))
        assertEquals(activity.isShowToolbar(), activity.findViewById<View>(R.id.toolbar) != null)
    }

    @Test
    fun agreementConfigsOpenTheirPagesOnTheAgreementServer() {
        val host = app.getString(R.string.china_demo_ams_privacy_v3)
        val privacy = PrivacyAgreementConfig().getAgreementContent()
        assertTrue(privacy, privacy.startsWith("$host/asm/agrFile/getHtmlFile?agrNo=1539&country="))
        assertTrue(privacy, privacy.contains("&branchId=0&clientType=apk&langCode="))
        // The personal-information list is branch 1 of the third-party sharing agreement.
        val personal = PersonalInfoAgreementConfig().getAgreementContent()
        assertTrue(personal, personal.contains("agrNo=1544&") && personal.contains("&branchId=1&"))
    }
}
