package com.hihonor.android.support

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import com.dorbebex.research.R
import com.hihonor.android.support.ui.LogUploadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ConsentConfig
import unnamed.GlobalConfig
import java.io.File

/** Logs gathered and uploaded from the log upload page, after its confirmation dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LogUploadTest {
    @get:Rule
    val pages = SupportPages()
    private val app get() = pages.app
    private val backend get() = pages.backend

    @Before
    fun setUp() {
        val logs = File(app.filesDir, "logs").apply { mkdirs() }
        File(logs, "app.log").writeText("started\n".repeat(100))
        // As the SDK's init and start leave it for the signed-in user.
        pages.signIn(logPath = logs.path)
        GlobalConfig.serverUrl = backend.url()
        GlobalConfig.consentConfig = ConsentConfig().apply { setAppCode(pages.appCode); setAppKey(pages.appKey); setCountryCode("CN") }
    }

    private fun submit(): LogUploadActivity {
        val activity = Robolectric.buildActivity(LogUploadActivity::class.java).setup().get()
        activity.questionEdit.setText("The watch stopped syncing")
        activity.checkBox.isChecked = true
        activity.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Off Wi-Fi the page asks first; its OK starts the upload.
        val confirm = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theLogsAreZippedUploadedInPartsAndTheServerToldWithTheProblem() {
        val activity = submit()
        val file = backend.collection("supportLogs").single()
        assertEquals(true, file["done"])
        assertEquals(1, (file["parts"] as Number).toInt())
        assertEquals("The watch stopped syncing", file["problemDesc"])
        assertEquals(app.getString(R.string.support_log_submit_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedUploadSaysSoAndKeepsThePageOpen() {
        GlobalConfig.consentConfig = ConsentConfig().apply { setAppCode(pages.appCode); setAppKey("other-key"); setCountryCode("CN") }
        val activity = submit()
        assertTrue(backend.collection("supportLogs").isEmpty())
        assertEquals(app.getString(R.string.support_log_submit_fail_with_account), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(activity.submitButton.isEnabled)
    }

    /** Saves the page's state and parcels it, as the system does when the page goes to the background. */
    private fun saveState(page: ActivityController<LogUploadActivity>) =
        Parcel.obtain().writeBundle(Bundle().also { page.saveInstanceState(it) })

    @Test
    fun theExitDialogKeepsWorkingAfterThePageWentToTheBackground() {
        val page = Robolectric.buildActivity(LogUploadActivity::class.java).setup()
        page.get().uploadState = 1
        page.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        saveState(page)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Exit cancels the upload", 4, page.get().uploadState)
    }

    @Test
    fun theWifiQuestionKeepsWorkingAfterThePageWentToTheBackground() {
        val page = Robolectric.buildActivity(LogUploadActivity::class.java).setup()
        page.get().apply { questionEdit.setText("The watch stopped syncing"); checkBox.isChecked = true; submitButton.performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        saveState(page)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, backend.collection("supportLogs").single()["done"])
    }

    @Test
    fun anUploadThatEndsWhileTheExitDialogIsOpenIsReportedWhenTheUserStays() {
        val activity = Robolectric.buildActivity(LogUploadActivity::class.java).setup().get()
        // An upload running (STATE_UPLOADING, as startUpload leaves the page); back asks whether to leave.
        activity.uploadState = 1
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The upload succeeds while the dialog is open, then the user taps Cancel to stay.
        activity.onRoutesChanged(LogUploadActivity::class.java, mutableListOf<Any?>("success"))
        activity.ExitDialogListener().onClick(null, DialogInterface.BUTTON_NEGATIVE)
        assertEquals(app.getString(R.string.support_log_submit_success), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
