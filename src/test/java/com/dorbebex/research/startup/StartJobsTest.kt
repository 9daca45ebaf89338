package com.dorbebex.research.startup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.dorbebex.research.R
import com.dorbebex.research.app.ResearchApplication
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.main.MainActivity
import com.dorbebex.research.privacy.display.view.PrivacyStatementActivity
import com.dorbebex.research.startup.activity.ResearchSplashActivity
import com.dorbebex.health.library.account.HnAccountManager
import com.hihonor.honorid.lite.activity.SignInActivity
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView
import kotlinx.coroutines.runBlocking
import java.security.Permission
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ActivityStack
import unnamed.AgreementState
import unnamed.AgreementType
import unnamed.PrivacyClickableSpan
import unnamed.ScrollTipDialog
import unnamed.AppContextHolder
import com.dorbebex.research.library.widget.dialog.CommonContentButtonDialog
import unnamed.GlobalDiContext
import unnamed.InitManager
import unnamed.RouteCenter
import unnamed.Router
import unnamed.RouterCore
import unnamed.SpUtils

/**
 * The start chain as the phone runs it: the Application from the manifest, the launcher splash,
 * the privacy gate and the main shell. Each test starts the app afresh, so the process-wide state
 * an Application start sets (WorkManager, the router, the DI container, the agreement) is reset
 * around each.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    companion object {
        /**
         * Earlier tests in this JVM may have initialised WorkManager or started the DI container;
         * this runs before the first test's Application is created.
         */
        @BeforeClass
        @JvmStatic
        fun resetBefore() {
            WorkManagerImpl.setDelegate(null)
            GlobalDiContext.current = null
        }

        /** Leaves no WorkManager, DI container, router, agreement or page stack of a test's app to the next. */
        @JvmStatic
        fun resetStart() {
            resetBefore()
            Router.hasInit = false
            RouterCore.hasInit = false
            RouterCore.context = null
            RouterCore.interceptorService = null
            SpUtils.getDefault().remove(AgreementState.agreementKey())
            InitManager.baseInitDone.set(false)
            forgetPages()
        }

        /** No page counts as running: the app's next start begins afresh. */
        @JvmStatic
        fun forgetPages() {
            ActivityStack.activities.clear()
            ActivityStack.topActivityRef = null
            ActivityStack.startedCount = 0
        }
    }

    /**
     * The app's databases bind Room's invalidation service as they open. The base init that an
     * agreement starts (watch, push, network) is marked done: it is not these jobs' subject and
     * would leave work running into later tests.
     */
    @Before
    fun prepare() {
        TestAppDatabase.bindInvalidationService()
        InitManager.baseInitDone.set(true)
    }

    @After
    fun reset() = resetStart()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    private fun launch(): Activity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.resolveActivity(launcher, 0)!!.activityInfo
        assertEquals(ResearchSplashActivity::class.java.name, info.name)
        val splash = Robolectric.buildActivity(ResearchSplashActivity::class.java, launcher).setup().get()
        idle()
        return splash
    }

    private fun nextStarted(activity: Activity): String? =
        (shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity)?.component?.className

    private fun privacyPage(): PrivacyStatementActivity =
        Robolectric.buildActivity(PrivacyStatementActivity::class.java).setup().get().also { idle() }

    @Test
    fun applicationFromTheManifestStartsRouterAndWorkManager() {
        assertTrue(app is ResearchApplication)
        assertTrue(Router.hasInit && RouterCore.hasInit)
        assertEquals(MainActivity::class.java, RouteCenter.routes["/app/activity_main"]?.destination)
        // Throws IllegalStateException when onCreate did not initialise WorkManager.
        WorkManagerImpl.getInstance(app)
    }

    @Test
    fun firstStartShowsThePrivacyAgreement() {
        val splash = launch()
        assertEquals(PrivacyStatementActivity::class.java.name, nextStarted(splash))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun startWithTheAgreementStoredGoesToMain() {
        AgreementState.markAgreed()
        val splash = launch()
        assertEquals(MainActivity::class.java.name, nextStarted(splash))
    }

    @Test
    fun agreeInASupportedCountryStoresTheAgreementSignsInAndGoesToMain() {
        AppContextHolder.country = "CN"
        // The account the agreement's init chooses (base init is marked done here).
        runBlocking { HnAccountManager.init(null) }
        val page = Robolectric.buildActivity(PrivacyStatementActivity::class.java).setup().also { idle() }
        page.get().findViewById<android.view.View>(R.id.hwprivacystatement_positive_button)!!.performClick()
        idle()
        assertTrue(SpUtils.getDefault().getLong(AgreementState.agreementKey(), -1L) > 0L)
        assertEquals(20240919, SpUtils.getDefault().getInt("PRIVACY_AGREEMENT_VERSION", 0))
        // Signed out: the sign-in page opens; coming back from it goes on to main.
        assertEquals(SignInActivity::class.java.name, nextStarted(page.get()))
        page.pause().stop().restart().resume()
        idle()
        assertEquals(MainActivity::class.java.name, nextStarted(page.get()))
    }

    @Test
    fun agreeInAnUnsupportedCountryShowsItsDialogAndStoresNothing() {
        AppContextHolder.country = "ZZ"
        val page = privacyPage()
        page.findViewById<android.view.View>(R.id.hwprivacystatement_positive_button)!!.performClick()
        idle()
        assertFalse(SpUtils.getDefault().getLong(AgreementState.agreementKey(), -1L) > 0L)
        assertEquals("", SpUtils.getDefault().getString("sp_key_grs_country", null))
        assertTrue(page.supportFragmentManager.fragments.any { it is CommonContentButtonDialog })
    }

    @Test
    fun privacyPageRebuiltForAChosenCountryKeepsItsWindowShown() {
        val page = privacyPage()
        shadowOf(page).callOnActivityResult(700000, Activity.RESULT_OK, Intent().putExtra("selected_country", "CN"))
        // The flag the system reads on resume to show the page's window; only the country switch is hidden.
        assertTrue("window marked hidden", org.robolectric.util.ReflectionHelpers.getField<Boolean>(page, "mVisibleFromClient"))
    }

    @Test
    fun tipDialogTakesButtonColorsSetBeforeItShows() {
        val notes = ScrollTipDialog(privacyPage(), "Notes", null, emptyArray(), arrayOf("Cancel", "OK"))
        notes.colors = intArrayOf(R.color.color_e6000000, R.color.magic_accent)
        notes.show()
        assertEquals(app.getColor(R.color.color_e6000000), notes.mBinding.tvCancel.currentTextColor)
        assertEquals(app.getColor(R.color.magic_accent), notes.mBinding.tvSave.currentTextColor)
    }

    @Test
    fun privacyTextLinksOpenTheAgreementPageAndThePermissionNotes() {
        val page = Robolectric.buildActivity(PrivacyStatementActivity::class.java).setup().also { idle() }
        val text = page.get().findViewById<android.widget.TextView>(R.id.hwprivacystatement_content)!!
        val links = (text.text as android.text.Spanned).let { it.getSpans(0, it.length, PrivacyClickableSpan::class.java) }
        links.first { it.type == AgreementType.USER_AGREEMENT }.onClick(text)
        idle()
        val web = shadowOf(app).nextStartedActivity
        assertEquals("com.dorbebex.research.module.web.webbridge.HnSimpleWebActivity", web.component?.className)
        assertEquals(unnamed.AgreementCache.getAgreement("USER_AGR").getAgreementContent(), web.getStringExtra("key_web_url"))
        // The permission notes: six permissions with their descriptions and one button.
        links.first { it.type == AgreementType.PERMISSION }.onClick(text)
        idle()
        val notes = org.robolectric.shadows.ShadowDialog.getLatestDialog() as ScrollTipDialog
        assertTrue(notes.isShowing)
        assertEquals(app.getString(R.string.permission_camera_v1), notes.mBinding.tvContent2.text.toString())
        assertEquals(android.view.View.GONE, notes.mBinding.tvSave.visibility)
        notes.mBinding.tvCancel.performClick()
        idle()
        assertFalse(notes.isShowing)
        // Closed notes stay closed when the page is made again (a rotation).
        page.recreate()
        idle()
        val latest = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(latest === notes || !latest.isShowing)
    }

    @Test
    fun cancelFinishesEveryPageAndExits() {
        val exit = CountDownLatch(1)
        val previous = System.getSecurityManager()
        // The page ends the process; here the exit is caught instead of ending the test JVM.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exit.countDown()
                throw SecurityException("exit($status)")
            }
        })
        try {
            val page = privacyPage()
            page.findViewById<android.view.View>(R.id.hwprivacystatement_negative_button)!!.performClick()
            assertTrue(page.isFinishing)
            assertTrue(exit.await(5, TimeUnit.SECONDS))
        } finally {
            System.setSecurityManager(previous)
        }
        assertFalse(SpUtils.getDefault().getLong(AgreementState.agreementKey(), -1L) > 0L)
    }

    @Test
    fun mainShowsFourTabsAndOpensEachTabsPage() {
        AgreementState.markAgreed()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idle()
        val bar = main.findViewById<HwBottomNavigationView>(R.id.hw_bottomNv)!!
        assertEquals(listOf("Home", "Discover", "Device", "Me"), (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() })
        val pages = (0 until 4).map { tab ->
            bar.selectedItemId = bar.menu.getItem(tab).itemId
            idle()
            assertEquals(tab, main.mCurrentIndex)
            main.supportFragmentManager.findFragmentByTag(tab.toString())!!.javaClass.simpleName
        }
        assertEquals(listOf("HomeTabFragment", "DiscoverTabFragment", "DeviceTabFragment", "MineTabFragment"), pages)
        // Its collectors of the module services' flows end with it (on the main thread), not in a later test.
        controller.destroy()
        idle()
    }
}
