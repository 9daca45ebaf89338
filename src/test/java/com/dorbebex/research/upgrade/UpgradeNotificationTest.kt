package com.dorbebex.research.upgrade

import android.Manifest
import android.app.Application
import android.app.Notification
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.module.mine.submodule.upgrade.service.AppUpgradeService
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.startup.StartJobsTest
import com.dorbebex.research.startup.activity.ResearchStartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AgreementState
import unnamed.AppContextHolder
import unnamed.AppUpgradeManager
import unnamed.AppUpgradeNotifyManager
import unnamed.HnNotificationUtil

/** The download service's notifications: progress in the foreground, results, and their actions. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpgradeNotificationTest {
    private val id = -1575423304
    private lateinit var service: AppUpgradeService

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        service = Robolectric.buildService(AppUpgradeService::class.java).create().startCommand(0, 1).get()
        AppUpgradeNotifyManager.upgradeReceiver = null // registered once per app; each test has its own
        AppUpgradeNotifyManager.init()
    }

    /** HnNotificationUtil keeps the manager of the first context that used it. */
    private fun posted(): Notification? = shadowOf(HnNotificationUtil.notificationManager).getNotification(id)

    @Test
    fun progressRunsInTheForegroundAndItsCancelActionStopsTheDownloadNotices() {
        AppUpgradeNotifyManager.updateNotification(3, 40)
        val progress = shadowOf(service).lastForegroundNotification
        assertEquals(40, progress.extras.getInt(Notification.EXTRA_PROGRESS))

        progress.actions.single().actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AppUpgradeNotifyManager.canSendNotify)
        assertTrue(shadowOf(service).isForegroundStopped)
        AppUpgradeNotifyManager.updateNotification(2, -1)
        assertNull(posted())
    }

    @Test
    fun failureOffersRetryAndStorageShortageSaysSo() {
        AppUpgradeNotifyManager.updateNotification(2, -1)
        val failure = posted()!!
        assertEquals("Update failed", failure.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Retry", failure.actions.single().title)

        AppUpgradeNotifyManager.updateNotification(0, -1)
        assertEquals("Not enough storage.", posted()!!.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        failure.actions.single().actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("retry withdraws the failure notice", posted())
    }

    @Test
    fun successLeavesTheForegroundAndTheEndedServiceOffersToOpenTheApp() {
        AppUpgradeNotifyManager.updateNotification(3, 100)
        AppUpgradeManager.installPending = true
        AppUpgradeNotifyManager.updateNotification(1, -1)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(service).isStoppedBySelf)

        service.onDestroy() // the system ends the stopped service
        val success = posted()!!
        assertEquals("Update downloaded", success.extras.getString(Notification.EXTRA_TITLE))
        assertFalse(AppUpgradeManager.installPending)
        val tap = shadowOf(success.contentIntent).savedIntent
        assertEquals(1001, tap.getIntExtra("clear_notification", 0))
        val entry = service.packageManager.resolveActivity(tap, 0)!!.activityInfo
        assertEquals(ResearchStartupActivity::class.java.name, entry.targetActivity ?: entry.name)
    }

    @Test
    fun theLinkThatClearsTheNotificationStopsTheDownloadServiceAndRemovesItsNotice() {
        AppUpgradeNotifyManager.updateNotification(3, 40)
        AgreementState.markAgreed()
        StartJobsTest.forgetPages()
        // The app's link with clear_notification, as the system starts it.
        val link = shadowOf(AppUpgradeNotifyManager.createOpenAppIntent()).savedIntent
        val splash = Robolectric.buildActivity(ResearchStartupActivity::class.java, Intent(link).setClassName(link.`package`!!, ResearchStartupActivity::class.java.name)).setup()
        try {
            TestSignIn.await { shadowOf(service).isStoppedBySelf }
            assertTrue(shadowOf(service).isForegroundStopped)
            assertNull(posted())
        } finally {
            splash.destroy()
            shadowOf(Looper.getMainLooper()).idle()
            StartJobsTest.resetStart()
        }
    }
}
