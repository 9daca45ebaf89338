package com.dorbebex.health.library.account

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.network.TestNetwork
import com.hihonor.honorid.lite.activity.SignInActivity
import com.hihonor.honorid.standin.SignInStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.AccountModel
import unnamed.AppContextHolder
import unnamed.RouteCenter
import unnamed.RouterCore
import java.net.HttpURLConnection
import java.net.URL

/** Signs in through the lite sign-in page as a user would (the backend stand-in's authorize page). */
object TestSignIn {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The app's start up to the account: the backend wired for apis, the router, a fresh app database
     * and HnAccountManager started signed out, with the sign-in page set to sign in.
     */
    fun start(vararg apis: Class<*>) {
        TestAppDatabase.bindInvalidationService()
        TestNetwork.wire(*apis)
        AppContextHolder.application = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        TestAppDatabase.reset()
        runBlocking { HnAccountManager.init(null) }
    }

    /** Signs out if signed in and waits until HnAccountManager has let go. */
    fun signOut() {
        if (HnAccountManager.isLogin()) {
            HnAccountManager.clearLoginCache()
            await { !HnAccountManager.isLogin() }
        }
    }

    /** HnAccountManager's account flow, for tests that set the signed-in account directly. */
    @Suppress("UNCHECKED_CAST")
    fun accountFlow(): MutableStateFlow<AccountModel?> =
        HnAccountManager::class.java.getDeclaredField("mAccountModelFlow\$delegate").let { field ->
            field.isAccessible = true
            (field.get(HnAccountManager) as Lazy<MutableStateFlow<AccountModel?>>).value
        }

    /** Signs the stand-in's test account in and waits until HnAccountManager holds it. */
    fun signIn() {
        follow(openSignInPage())
        await { HnAccountManager.isLogin() && HnAccountManager.accountModel.value != null }
    }

    /** Starts the login as the splash does and opens the page the lite SDK asks for. */
    fun openSignInPage(): SignInActivity {
        CoroutineScope(Dispatchers.IO).launch { HnAccountManager.startLoginPage() }
        return signInPageStarted()
    }

    fun signInPageStarted(): SignInActivity {
        var intent: Intent? = null
        await { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
        assertEquals(SignInActivity::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
    }

    /** Does what the page's browser would: loads the sign-in page and follows it to the redirect. */
    fun follow(page: android.app.Activity) {
        val webView = findWebView(page.window.decorView)!!
        val url = shadowOf(webView).lastLoadedUrl
        assertNotNull(url)
        // A browser sends the page address with its spaces encoded.
        val html = (URL(url!!.replace(" ", "%20")).openConnection() as HttpURLConnection).inputStream.bufferedReader().readText()
        val target = html.substringAfter("url=").substringBefore("\"")
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, target)
    }

    fun findWebView(view: android.view.View): WebView? = when (view) {
        is WebView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out: the condition did not hold within 60 s", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
