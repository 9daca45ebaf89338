package com.hihonor.membercard.ui.webview

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.location.interaction.McDialog
import com.dorbebex.research.R
import com.dorbebex.research.network.TestNetwork
import com.hihonor.membercard.datasource.response.McResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowWebView
import unnamed.AccountState
import unnamed.CacheUpdateTask
import unnamed.DeepLinkHelper
import unnamed.MemberCardLoginCallback
import unnamed.SdkConfig
import unnamed.WebWhiteList

/** The member pages the member card opens by class name, and the JS objects their pages call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemberWebPageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val url = "https://member.test/h5/myHonor/memberGrade/index.html"
    private var loginAsked = 0

    @Before
    fun setUp() {
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.android.webview" })
        McSingle.config = SdkConfig(SdkConfig.Builder().apply {
            config.context = app
            config.loginCall = object : MemberCardLoginCallback {
                override fun onLoginRequired() { loginAsked++ }
            }
        })
        TestNetwork.pointMemberCard()
        // Member views of earlier tests would answer this test's login events.
        McSingle.LoginListeners.loginListeners.clear()
        AccountState.cache.clearLogin()
        WebWhiteList.addWhiteListEntries(listOf("shop.test"), listOf("member.test"))
    }

    /** Opens [pageUrl] as the member card does, and lets the WebView report the page start. */
    private fun open(pageUrl: String = url): McCommonWebActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DeepLinkHelper.openGrowthUrl(host, pageUrl)
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(McCommonWebActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(McCommonWebActivity::class.java, intent).setup().get()
        val webView = page.mWebView!!
        shadowOf(webView).webViewClient.onPageStarted(webView, pageUrl, null)
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    private fun McCommonWebActivity.js() = shadowOf(mWebView).getJavascriptInterface("hicareJsInterface") as McCommonWebActivity.JsBridge

    private fun McCommonWebActivity.h5() = shadowOf(mWebView).getJavascriptInterface("myHonorH5JsInterface") as WebViewJsBridge

    private fun McCommonWebActivity.lastJs(): String {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(mWebView).lastEvaluatedJavascript
    }

    @Test
    fun loginAsksTheHostAndTellsThePageWhoSignedIn() {
        AccountState.cache.noReloadWhiteList = mutableSetOf("https://member.test")
        val page = open()
        page.js().login()
        assertEquals(1, loginAsked)
        CacheUpdateTask(37001, "u1", "at1").run()
        val finished = page.lastJs()
        assertTrue(finished, finished.startsWith("onLoginFinished(") && finished.contains("\"userId\":\"u1\""))
    }

    @Test
    fun tokensGoOnlyToPagesOnTheTokenList() {
        AccountState.cache.setLoginInfo("u1", "at1")
        // The member has its member token: the pages ask the member centre for none.
        AccountState.cache.cache.saveLogin(McResponse.MemberLogin(mcToken = "mc1"))
        assertEquals("at1", open().js().getAccessTokenFromCache())
        assertEquals("", open("https://shop.test/h5/points.html").js().getAccessTokenFromCache())
    }

    @Test
    fun deviceAndSiteInfoAnswer() {
        val js = open().js()
        fun String.flat() = replace(Regex("\\s"), "")
        assertEquals(Build.MODEL, js.getDeviceName())
        assertTrue(js.getSiteInfo(), js.getSiteInfo().flat().contains("\"siteCode\":\"zh_CN_X\""))
        assertTrue(js.getCountryAndLang(), js.getCountryAndLang().flat().contains("\"country\":\"cn\""))
    }

    @Test
    fun locationAnswersWithTheLastPositionOrThePermissionError() {
        val page = open()
        page.h5().startLocation(false)
        assertTrue(page.lastJs(), page.lastJs().startsWith("onLocationFailed(") && page.lastJs().replace(" ", "").contains("\"errorCode\":3"))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.9; longitude = 116.4 })
        page.h5().startLocation(false)
        assertTrue(page.lastJs(), page.lastJs().startsWith("onLocationSucceed(") && page.lastJs().contains("39.9"))
    }

    @Test
    fun mapPickerListsTheMapAppsOrOffersTheBrowser() {
        val page = open()
        page.js().goMapActivity(39.9, 116.4, "Store")
        assertEquals(app.getString(R.string.browser_map_tips), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)

        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.map"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.tencent.map" }
        })
        page.js().goMapActivity(39.9, 116.4, "Store")
        shadowOf(Looper.getMainLooper()).idle()
        val picker = page.supportFragmentManager.fragments.filterIsInstance<McDialog>().single()
        assertTrue(picker.isAdded)
        // The dialog shown lists the installed map app.
        val maps = picker.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_map)!!.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
        assertEquals(1, maps.data.size)
    }

    @Test
    fun titleFollowsThePageAndCloseEndsIt() {
        val page = open()
        page.h5().setTitle("")
        val webView = page.mWebView!!
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "Member grade")
        assertEquals("Member grade", page.title.toString())
        page.h5().close()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aPageOffTheAllowListGetsNoBridge() {
        val page = open("https://elsewhere.test/h5/myHonor/memberGrade/index.html")
        assertNull(shadowOf(page.mWebView).getJavascriptInterface("hicareJsInterface"))
        assertNull(shadowOf(page.mWebView).getJavascriptInterface("myHonorH5JsInterface"))
    }
}
