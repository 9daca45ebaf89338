package com.dorbebex.health.library.account

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.KeyEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.repository.HnAccountRepository
import com.dorbebex.research.module.rn.modules.account.HnAccountModule
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.dorbebex.health.library.account.repository.network.request.UpdateUserInfoParams
import com.dorbebex.health.library.plugin.repo.local.PluginDatabase
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.network.TestNetwork
import com.hihonor.honorid.lite.activity.SignInActivity
import com.hihonor.honorid.standin.SignInStandIn
import kotlinx.coroutines.runBlocking
import com.dorbebex.research.library.db.TestAppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountApi
import unnamed.CodeListener
import unnamed.InitManager
import unnamed.PluginManager
import unnamed.DataStatus
import unnamed.LoginInterceptor
import unnamed.NotifyListener
import unnamed.RouteCenter
import unnamed.RouteMeta
import unnamed.RouteType
import unnamed.RouterCore
import unnamed.RouterPostcard
import unnamed.LoginCallback
import unnamed.SessionEventListener

/**
 * The account jobs through HnAccountManager as InitManager starts it: the lite sign-in page (the
 * backend stand-in's authorize page), the code-for-token exchange, the stored account, the
 * listeners, refresh, profile, logout, and the cancel and failure paths.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val events = ArrayList<String>()
    private val listener = object : LoginCallback {
        override fun onLoginSuccess() { events.add("success") }
        override fun onLoginCancel() { events.add("cancel") }
        override fun onLoginFailed(errorCode: Int, errorMsg: String?) { events.add("failed:$errorCode") }
        override fun onLogout() { events.add("logout") }
        override fun onAccessTokenUpdate(account: String?, openId: String?) { events.add("token") }
    }

    @Before
    fun start() {
        TestNetwork.wire(AccountApi::class.java)
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        TestAppDatabase.bindInvalidationService()
        runBlocking { HnAccountManager.init(null) }
        HnAccountManager.registerLoginListener(listener)
        events.clear()
    }

    @After
    fun stop() {
        HnAccountManager.unregisterLoginListener(listener)
        TestSignIn.signOut()
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
    }

    @Test
    fun signInThroughTheLitePageStoresTheAccountAndTellsTheListeners() {
        val page = openSignInPage()
        follow(page)
        await { "success" in events }

        assertTrue(HnAccountManager.isLogin())
        val model = HnAccountManager.accountModel.value!!
        assertEquals(SignInStandIn.userId, model.userId)
        val stored = runBlocking { HnAccountRepository().queryAccountInfoEntity() }
        assertEquals(model.accessToken, stored!!.accessToken)

        // A later start signs the stored account in again without a page.
        events.clear()
        runBlocking { HnAccountManager.autoLogin(app) }
        await { "success" in events }
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun refreshProfileAndLogoutGoThroughTheServer() {
        follow(openSignInPage())
        await { "success" in events }
        val oldToken = HnAccountManager.accountModel.value!!.accessToken
        val tokenEvents = ArrayList<String>()
        HnAccountManager.registerTokenListener(object : SessionEventListener {
            override fun notifyStarted() {}
            override fun notifyStateChanged(value: String?, flag: Boolean) {}
            override fun notifyStopped() {}
            override fun notifyUpdated(value: String?, flag: Boolean) { tokenEvents.add("$flag") }
        })

        val result = runBlocking { HnAccountManager.refreshToken() }
        assertTrue(result.success)
        assertNotEquals(oldToken, HnAccountManager.accountModel.value!!.accessToken)
        assertEquals(listOf("true"), tokenEvents)

        val repository = HnAccountRepository()
        assertEquals("success", runBlocking { repository.requestUpdateUserInfo(UpdateUserInfoParams(height = 181)) }!!.body()!!.data)
        assertEquals(181, runBlocking { repository.requestUserDetail() }!!.height)

        HnAccountManager.clearLoginCache()
        await { "logout" in events }
        assertFalse(HnAccountManager.isLogin())
        assertNull(runBlocking { repository.queryAccountInfoEntity() })
        // The server forgot the session: the old refresh token no longer works.
        assertFalse(runBlocking { repository.requestUpdateAccessToken(SignInStandIn.userId, "x") }.success)
    }

    @Test
    fun cancelAndFailureLeaveTheUserSignedOut() {
        val page = openSignInPage()
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        await { "cancel" in events }
        assertFalse(HnAccountManager.isLogin())

        SignInStandIn.outcome = SignInStandIn.Outcome.FAIL
        follow(openSignInPage())
        await { events.any { it.startsWith("failed") } }
        assertEquals("failed:${SignInStandIn.failureCode}", events.last())
        assertFalse(HnAccountManager.isLogin())
    }

    @Test
    fun anErrorPageNamingItsErrorInWordsLeavesTheSignInPageToTheUser() {
        val page = openSignInPage()
        val webView = TestSignIn.findWebView(page.window.decorView)!!
        // An error address whose error is a word, as OAuth servers name theirs, not a number.
        assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://example.invalid/#error=access_denied&error_description=denied"))
        assertFalse(page.isFinishing)
        page.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        await { "cancel" in events }
        assertFalse(HnAccountManager.isLogin())
    }

    @Test
    fun removedAccountBroadcastSignsOut() {
        follow(openSignInPage())
        await { "success" in events }
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("com.hihonor.id.ACTION_REMOVE_ACCOUNT"))
        await { "logout" in events }
        assertFalse(HnAccountManager.isLogin())
    }

    @Test
    fun routeThatNeedsLoginOpensTheLoginPageAndIsReplayedAfterIt() {
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.routes["/test/needs_login"] = RouteMeta("/test/needs_login", Activity::class.java.name, RouteType.ACTIVITY)
        val postcard = RouterPostcard("/test/needs_login").apply {
            uri = Uri.parse("vendor://research.vendor.example/uniformJump")
            extras.putBoolean("isNeedLogin", true)
            extras.putBoolean("isFromOuter", true)
            extras.putLong("uniformCheckTime", SystemClock.elapsedRealtime())
            context = app
        }
        val outcome = ArrayList<String>()
        LoginInterceptor().onDataChanged(postcard, object : DataStatus {
            override fun proceed(postcard: RouterPostcard) { outcome.add("proceed") }
            override fun interrupt(exception: Throwable) { outcome.add("interrupt") }
        })
        assertEquals(listOf("interrupt"), outcome)

        follow(signInPageStarted())
        await { "success" in events }
        await { shadowOf(app).peekNextStartedActivity()?.component?.className == Activity::class.java.name }
    }

    @Test
    fun serverRefusingTheTokenSignsOut() {
        follow(openSignInPage())
        await { "success" in events }
        // The network config hands the server's x-health-res-code to InitManager's notify listener.
        NotifyListener().invoke("30002")
        await { "logout" in events }
        assertFalse(HnAccountManager.isLogin())
    }

    @Test
    fun aTokenTheServerRefusesAsExpiredIsRefreshedAndTheRequestAnswered() {
        follow(openSignInPage())
        await { "success" in events }
        // The network as the app's start sets it up: the request config with its token hook, each
        // GRS host's interfaces (the plugin service on its own host).
        InitManager.initNetwork(app)
        val backend = TestNetwork.backend
        val path = "/api/plugin/plugin-version-service/v1/getLatestPluginVersion"
        val refused = HnAccountManager.accountModel.value!!.accessToken!!
        val plugins = backend.handler(path)
        backend.handle(path) { req ->
            if (req.header("x-auth-info")!!.endsWith("_$refused")) throw BackendStandIn.Failure(CodeListener.TOKEN_EXPIRED, "token expired")
            plugins.handle(req)
        }
        try {
            val refreshes = backend.requests().count { it.endsWith("/auth/oauth/refreshApp") }
            assertTrue(runBlocking { PluginManager.addVersion("ResearchHeartrate", "") })
            assertEquals(refreshes + 1, backend.requests().count { it.endsWith("/auth/oauth/refreshApp") })
            assertNotEquals(refused, HnAccountManager.accountModel.value!!.accessToken)
        } finally {
            backend.handle(path, plugins)
            PluginDatabase.instance?.close()
            PluginDatabase.instance = null
        }
    }

    @Test
    fun reactNativeAccountModuleAnswersTheSignedInToken() {
        val module = HnAccountModule(ReactApplicationContext(app))
        val answers = ArrayList<Any?>()
        val promise = PromiseImpl({ args -> answers.add(args.firstOrNull()) }, { answers.add("rejected") })
        module.getAccessToken(promise)
        follow(openSignInPage())
        await { "success" in events }
        module.getAccessToken(PromiseImpl({ args -> answers.add(args.firstOrNull()) }, { answers.add("rejected") }))
        assertEquals(listOf(null, HnAccountManager.accountModel.value!!.accessToken), answers)
    }

    private fun openSignInPage(): SignInActivity = TestSignIn.openSignInPage()

    private fun signInPageStarted(): SignInActivity = TestSignIn.signInPageStarted()

    private fun follow(page: SignInActivity) = TestSignIn.follow(page)

    private fun await(condition: () -> Boolean) = TestSignIn.await(condition)
}
