package com.dorbebex.research.module.web

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.module.web.webbridge.HnSimpleWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.AppServiceHolder
import unnamed.RouteCenter
import unnamed.RouterCore

/** The in-app web page: opened by route with its title, share panel and theme; its error layout and deep links. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HnSimpleWebActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val pageUrl = "http://127.0.0.1/web/article.html"

    @Before
    fun initRouter() {
        AppContextHolder.context = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
    }

    /** Routes to the page as the About page does, through the web module's service, and starts what the router started. */
    private fun open(extra: Map<String, Any?> = emptyMap()): HnSimpleWebActivity {
        val params = linkedMapOf<String, Any?>(
            "key_page_path" to "/web_module/web_simple_activity",
            "key_web_url" to pageUrl,
            "key_web_title" to "Article",
        ) + extra
        AppServiceHolder.webRouter!!.jumpWebActivity(app, pageUrl, params)
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(HnSimpleWebActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(HnSimpleWebActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun HnSimpleWebActivity.loadedUrl(): String = shadowOf(webFragment!!.webView).lastLoadedUrl

    @Test
    fun routeOpensThePageWithItsTitleThemeAndSharePanel() {
        val activity = open(mapOf("key_is_allow_share" to true))
        val uri = Uri.parse(activity.loadedUrl())
        assertEquals("/web/article.html", uri.path)
        assertEquals("light", uri.getQueryParameter("themeName"))
        assertEquals("Article", activity.binding.layoutTitle.getTitleText().toString())
        assertTrue(activity.binding.shareView.mBinding.shareIconRv.adapter!!.itemCount >= 1)
    }

    @Test
    @Config(qualifiers = "night")
    fun darkModeAsksThePageForItsDarkTheme() {
        val activity = open()
        assertEquals("dark", Uri.parse(activity.loadedUrl()).getQueryParameter("themeName"))
    }

    @Test
    fun aFailedPageShowsTheErrorLayoutAndAReloadHidesIt() {
        val activity = open(mapOf("key_is_allow_share" to true))
        val webView = activity.webFragment!!.webView!!
        val client = shadowOf(webView).webViewClient
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(pageUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onReceivedError(webView, request, object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "no network"
        })
        val tip = activity.findViewById<View>(R.id.no_network_tip)!!
        assertEquals(View.VISIBLE, tip.visibility)

        client.onPageStarted(webView, pageUrl, null)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_network_layout)!!.visibility)
    }

    @Test
    fun aDeepLinkOnTheListOpensOutsideAndOtherLinksLoadInPlace() {
        val activity = open()
        val webView = activity.webFragment!!.webView!!
        val client = shadowOf(webView).webViewClient
        shadowOf(app).clearNextStartedActivities()

        assertTrue(client.shouldOverrideUrlLoading(webView, "appscheme://app.example/open?page=1".asRequest()))
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("appscheme", opened.data?.scheme)

        assertTrue(!client.shouldOverrideUrlLoading(webView, "http://127.0.0.1/web/icp.html".asRequest()))
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun String.asRequest() = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(this@asRequest)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
