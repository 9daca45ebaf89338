package com.dorbebex.research.module.mine.service

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.R
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.main.MainActivity
import com.dorbebex.research.main.MainUIActivity
import com.dorbebex.research.module.mine.mainmodule.view.MineTabFragment
import com.dorbebex.research.module.mine.mainmodule.view.SettingActivity
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.widget.AppUpgradeTipsDialog
import com.dorbebex.research.network.TestNetwork
import com.blankj.utilcode.util.Utils
import com.hihonor.android.support.ui.SupportStartActivity
import com.hihonor.honorid.standin.SignInStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountApi
import unnamed.AgreementState
import unnamed.AppContextHolder
import unnamed.AppServiceHolder
import unnamed.CacheDirProvider
import unnamed.MineApiService
import unnamed.MineModuleServiceImpl
import unnamed.PointsBalanceApi
import unnamed.RouteCenter
import unnamed.RouterCore
import unnamed.SpUtils
import unnamed.SwitchController
import unnamed.WindowTaskManager
import java.lang.ref.WeakReference

/**
 * The mine module's service as the program reaches it: the router hands it to the main screen's
 * service holder, which the settings page, the main window queue, the after-agreement start and the
 * Mine tab's help entry call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineModuleServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = TestNetwork.backend

    @Before
    fun start() {
        TestAppDatabase.bindInvalidationService()
        TestNetwork.wire(MineApiService::class.java, PointsBalanceApi::class.java, AccountApi::class.java)
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        runBlocking { HnAccountManager.init(null) }
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        emptyWindowQueue()
        forgetUpgrade()
        // As utilcode's start-up provider does on the main thread; the upgrade check reads the
        // app's version through it on a background thread.
        Utils.init(app)
    }

    /**
     * Pages built here: their collectors of the service's flows end with them (the main thread runs
     * the ends, or a collector left waiting for its turn holds up every later emission).
     */
    private val pages = ArrayList<org.robolectric.android.controller.ActivityController<out AppCompatActivity>>()

    /** The main screen on its Home tab (a tab an earlier page left as the last one is not restored). */
    private fun openMain(): MainActivity {
        AgreementState.markAgreed()
        SpUtils.getDefault().remove("key_last_quit_tab")
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { pages.add(it) }.get()
    }

    @After
    fun stop() {
        pages.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestSignIn.signOut()
        TestAppDatabase.reset()
        forgetUpgrade()
        emptyWindowQueue()
        SpUtils.getDefault().remove(AgreementState.agreementKey())
        CacheDirProvider.supportRequest = null
        CacheDirProvider.initFlag = false
        AppContextHolder.currentActivity = null
        RouteCenter.providers.clear()
        Class.forName("com.blankj.utilcode.util.UtilsBridge").getDeclaredMethod("unInit", Application::class.java)
            .apply { isAccessible = true }.invoke(null, app)
        Utils::class.java.getDeclaredField("sApp").apply { isAccessible = true }.set(null, null)
    }

    /** No version found or put off yet (an earlier page's closed tip puts its version off for the JVM's preferences). */
    private fun forgetUpgrade() {
        SwitchController.apkUpgradeEntity = null
        SwitchController.upgradeEntity = null
        SwitchController.ignoredUpgrade = null
        SwitchController.upgradeFlow.resetReplayCache()
        SwitchController.upgradeTipsFlow.resetReplayCache()
        SpUtils.getDefault().remove("key_upgrade_last_ignore_version")
    }

    /** The main window queue of earlier pages: emptied, and with nothing queued nothing counts as showing. */
    private fun emptyWindowQueue() {
        WindowTaskManager.windowMap?.clear()
        WindowTaskManager.disabledWindows.clear()
        WindowTaskManager.showNextWindow()
    }

    private fun tipDialog(activity: AppCompatActivity): AppUpgradeTipsDialog? =
        activity.supportFragmentManager.findFragmentByTag("AppUpgradeTipsDialog") as AppUpgradeTipsDialog?

    private fun shownVersion(dialog: AppUpgradeTipsDialog): String {
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.requireDialog().findViewById<TextView>(R.id.tv_version)!!.text.toString()
    }

    @Test
    fun settingsCheckForUpdatesFindsTheNewerVersionAndTheServiceShowsItsDialog() {
        assertTrue(AppServiceHolder.mAppService is MineModuleServiceImpl)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().also { pages.add(it) }.get()
        settings.mBinding.checkForUpdates.root.performClick()
        TestSignIn.await { tipDialog(settings) != null }
        assertTrue(shownVersion(tipDialog(settings)!!).contains("2.0.0"))
        // A second request while it shows hands back the same dialog instead of stacking another.
        val again = AppServiceHolder.mAppService!!.showAppUpgradeDialog(settings.supportFragmentManager, settings, false, null, null)
        assertSame(tipDialog(settings), again)
    }

    @Test
    fun theMainScreensQueueShowsTheUpgradeDialogForTheNewerVersion() {
        val main = openMain()
        TestSignIn.await { tipDialog(main) != null }
        assertTrue(shownVersion(tipDialog(main)!!).contains("2.0.0"))
    }

    @Test
    fun withNoNewerVersionTheQueueShowsNoUpgradeDialog() {
        val versions = backend.collection("appVersions")
        val published = versions.toList()
        versions.clear()
        try {
            val main = openMain()
            TestSignIn.await { SwitchController.apkUpgradeEntity != null }
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(tipDialog(main))
            assertNull(AppServiceHolder.mAppService!!.showAppUpgradeDialog(main.supportFragmentManager, main, true, null, null))
        } finally {
            versions.addAll(published)
        }
    }

    @Test
    fun whenTheBasicWorkIsReadyTheServiceStartsTheMessageCentreWhichCountsAPushedMessage() {
        TestSignIn.signIn()
        val counts = { backend.requests().count { "/unread-count" in it } }
        val asked = counts()
        AppServiceHolder.mAppService!!.onBasicWorkReady(app)
        // The init's own count sync runs in the background: let it answer first, or it overwrites the push's count.
        TestSignIn.await { counts() > asked }
        val before = runBlocking { MessageCenterManager.syncMessageUnreadCount() }
        val message = JSONObject().put("id", "msg-service-1").put("messageType", "system").put("messageSubType", "normal")
            .put("isRead", 0).put("title", "Study news").put("content", "A new study is open.")
            .put("createTime", System.currentTimeMillis())
        // As the push channel's handler hands a station message on.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
            Intent(MessageCenterManager.ACTION_PUSH_MESSAGE).putExtra("push_model", message.toString()))
        TestSignIn.await { MessageCenterManager.haveNewMessageFlow.value == before + 1 }
    }

    private fun openMineTab(): MineTabFragment {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        AppContextHolder.currentActivity = WeakReference(host)
        val tab = MainUIActivity.createTabFragment(host.supportFragmentManager, 3, "/mine/mine_tab_fragment", "40", "40.00") as MineTabFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab, "3").commitNow()
        return tab
    }

    private fun helpEntryStarts(tab: MineTabFragment): Intent {
        while (shadowOf(app).nextStartedActivity != null) Unit
        tab.mBinding.itemServer.root.performClick()
        var started: Intent? = null
        TestSignIn.await { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

    @Test
    fun signedInTheHelpEntryStartsTheHelpSdkTheServiceSetUp() {
        TestSignIn.signIn()
        AppServiceHolder.mAppService!!.onBasicWorkReady(app)
        TestSignIn.await { CacheDirProvider.initFlag }
        val started = helpEntryStarts(openMineTab())
        assertEquals(SupportStartActivity::class.java.name, started.component!!.className)
        assertEquals(backend.url() + "support/", started.getStringExtra("supportServerUrl"))
        assertEquals(app.packageName, started.getStringExtra("appCode"))
    }

    @Test
    fun startedSignedOutTheHelpSdkIsSetUpOnceTheUserSignsIn() {
        AppServiceHolder.mAppService!!.onBasicWorkReady(app)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(CacheDirProvider.initFlag)
        TestSignIn.signIn()
        TestSignIn.await { CacheDirProvider.initFlag }
        assertEquals(backend.url() + "support/", CacheDirProvider.supportRequest.supportServerUrl)
    }
}
