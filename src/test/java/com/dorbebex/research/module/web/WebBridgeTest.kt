package com.dorbebex.research.module.web

import android.app.Application
import android.os.Build
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.gson.JsonParser
import com.hihonor.library.webbridge.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.NativeJsBridge

/** The web container's "Native" JS object, called as a page's script would call it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebBridgeTest {
    private val url = "http://127.0.0.1/web/article.html"

    private fun openPage(): Pair<WebFragment, NativeJsBridge> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = WebFragment().apply { arguments = bundleOf(WebFragment.ARGUMENT_KEY_WEB_URL to url) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = fragment.webView!!
        return fragment to shadowOf(webView).getJavascriptInterface("Native") as NativeJsBridge
    }

    private fun answer(json: String) = JsonParser.parseString(json).asJsonObject

    @Test
    fun pageLoadsAndTheBridgeAnswersAppInfoAndCallsBack() {
        val (fragment, native) = openPage()
        assertEquals(url, shadowOf(fragment.webView).lastLoadedUrl)

        val name = answer(native.invoke("JSBuild", "getAppName", "p1", "onAppName"))
        assertEquals(0, name["ret"].asInt)
        assertEquals("Ok", name["errMsg"].asString)
        assertEquals("p1", name["callbackId"].asString)
        assertEquals(fragment.requireContext().applicationInfo.loadLabel(fragment.requireContext().packageManager).toString(), name["data"].asString)
        val js = shadowOf(fragment.webView).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("javascript:onAppName('") && js.contains("\"ret\":0"))

        assertEquals("gp", answer(native.invoke("JSBuild", "getChannel", null, null))["data"].asString)
        assertEquals(Build.DISPLAY, answer(native.invoke("JSBuild", "getRomVer", null, null))["data"].asString)
        assertEquals(36, answer(native.invoke("JSBuild", "getUUID", null, null))["data"].asString.length)
        assertEquals(fragment.requireContext().packageName, answer(native.invoke("JSBuild", "getAppId", null, null))["data"].asString)
    }

    @Test
    fun unknownMethodsAndPluginsAnswerWithTheirErrorCodes() {
        val (_, native) = openPage()
        val unknownMethod = answer(native.invoke("JSBuild", "getBattery", "p2", null))
        assertEquals(-1001, unknownMethod["ret"].asInt)
        assertEquals("getBattery", unknownMethod["errMsg"].asString)
        assertEquals(-1000, answer(native.invoke("NoSuchPlugin", "anything", null, null))["ret"].asInt)
    }
}
