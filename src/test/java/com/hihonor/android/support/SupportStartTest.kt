package com.hihonor.android.support

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.dorbebex.research.R
import com.hihonor.android.support.ui.EmailTipsActivity
import com.hihonor.android.support.ui.HomeActivity
import com.hihonor.android.support.ui.SuggestionsActivity
import com.hihonor.android.support.ui.YoYoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.GlobalConfig

/** Help and service started as the Mine tab's entry starts it (LaunchSupportSdkTask's intent), signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportStartTest {
    @get:Rule
    val pages = SupportPages()

    /** A country's function config on the support server, beside the seeded CN one. */
    private fun serveCountry(country: String, vararg functions: Pair<String, Any>) {
        pages.backend.collection("supportConfig").add(mutableMapOf("countryCode" to country, "appCode" to pages.appCode,
            "appKey" to pages.appKey, "version" to 1, "kbChannel" to "research", "kbCode" to "research", "config" to mapOf(*functions)))
    }

    /** Starts help for the signed-in user and opens the page it lands on. */
    private fun startHelp(country: String = "CN"): Activity {
        pages.signIn(country)
        val start = Robolectric.buildActivity(com.hihonor.android.support.ui.SupportStartActivity::class.java, pages.launchIntent()).setup().get()
        pages.waitUntil { shadowOf(start).peekNextStartedActivity() != null }
        assertTrue(start.isFinishing)
        return open(start)
    }

    private fun open(from: Activity): Activity {
        val next = shadowOf(from).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    @Test
    fun helpStartsWithTheServersConfigAndTheHomeShowsHotQuestionsAndCategories() {
        val home = startHelp()
        assertEquals(HomeActivity::class.java, home.javaClass)
        assertEquals(pages.backend.url(), GlobalConfig.getRegion())
        assertEquals("+18005550100", GlobalConfig.getUserAccount())

        pages.waitUntil { pages.shownTexts(home).containsAll(listOf("How do I pair my watch?", "Watches")) }
        val shown = pages.shownTexts(home)
        assertTrue(shown.toString(), shown.containsAll(listOf("How do I pair my watch?", "Watches", "App use")))

        // The online service entry dials the config's hotline.
        (home as HomeActivity).onlineOnClick(home.onlineButton)
        val dial = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+18005550100", dial.dataString)
    }

    @Test
    fun theHomesFeedbackEntrySendsASuggestionToTheSupportServer() {
        val home = startHelp() as HomeActivity
        home.feedbackButton.performClick()
        val page = open(home) as SuggestionsActivity
        val suggestions = pages.backend.collection("supportSuggestions")
        // A type and ten characters are needed first.
        page.detailsEdit.setText("Please show the weekly report on the watch")
        page.submitButton.performClick()
        assertEquals(page.getString(R.string.support_suggest_type_needed), ShadowToast.getTextOfLatestToast())
        page.commandToggle.performClick()
        page.detailsEdit.setText(" Too short ")
        page.submitButton.performClick()
        assertEquals(page.getString(R.string.support_suggest_details_hint, 10), ShadowToast.getTextOfLatestToast())
        assertTrue(suggestions.isEmpty())

        page.detailsEdit.setText("Please show the weekly report on the watch")
        page.submitButton.performClick()
        val thanks = page.getString(R.string.support_submit_success)
        pages.waitUntil { ShadowToast.getTextOfLatestToast() == thanks }
        val sent = suggestions.single()
        assertEquals("Please show the weekly report on the watch", sent["content"])
        assertEquals(2, (sent["type"] as Number).toInt())
        assertEquals("u1", sent["userId"])
        // The same type and text are not sent again.
        page.submitButton.performClick()
        assertEquals(1, suggestions.size)
    }

    @Test
    fun aYoyoCountryOpensTheAssistantWhoseJsBridgeAnswersTokenVersionAndDeviceInfo() {
        val url = pages.backend.url() + "yoyo?botcode=research"
        serveCountry("GB", "yoyo" to mapOf("enable" to "true", "url" to url))
        val assistant = startHelp("GB") as YoYoActivity
        assertEquals(url, shadowOf(assistant.webView).lastLoadedUrl)

        // What the page's script reaches as window.JsBridge.
        val bridge = shadowOf(assistant.webView).getJavascriptInterface("JsBridge") as YoYoActivity.WebJsBridge
        assertEquals("{\"at\":\"token\"}", bridge.getToken("research"))
        assertEquals(701152, bridge.getVersionCode())
        assertEquals("[]", bridge.getDeviceInfo())
    }

    @Test
    fun theAssistantKeepsItsOwnSignInPageButOpensOtherSitesLinksOutsideTheApp() {
        val url = pages.backend.url() + "yoyo?botcode=research"
        serveCountry("GB", "yoyo" to mapOf("enable" to "true", "url" to url))
        val assistant = startHelp("GB") as YoYoActivity
        val webView = assistant.webView
        val client = shadowOf(webView).webViewClient

        // The assistant's own sign-in page loads in the app.
        assertFalse(client.shouldOverrideUrlLoading(webView, pages.backend.url() + "login"))
        // Another site's sign-in page and a cardiology site open in the browser, away from the JsBridge.
        for (link in listOf("https://www.example.org/login", "https://cardiology.example.org/heart")) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link))
            val view = shadowOf(assistant).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(link, view.dataString)
        }
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aCorporateContactOpensTheEmailTipsWhoseAddressStartsAMail() {
        serveCountry("IE", "online_service" to mapOf("enable" to "true", "url" to "help@corp.example", "language" to "English,German"))
        val home = startHelp("IE") as HomeActivity
        home.onlineButton.performClick()
        val tips = open(home) as EmailTipsActivity
        val email = tips.findViewById<TextView>(R.id.email)!!
        assertEquals("Write to help@corp.example. Languages we answer in: English,German", email.text.toString())

        val text = email.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(email)
        val chooser = shadowOf(tips).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:help@corp.example", mail.dataString)
    }
}
