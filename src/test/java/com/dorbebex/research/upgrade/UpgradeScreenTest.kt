package com.dorbebex.research.upgrade

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.submodule.upgrade.view.AppUpgradeActivity
import com.dorbebex.research.network.TestNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppUpgradeDialogController
import unnamed.MineApiService
import unnamed.UpgradeEvent

/** The upgrade screen's dialogs (AppUpgradeDialogController on the bottom tip dialog) over the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpgradeScreenTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        TestNetwork.wire(MineApiService::class.java)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun manager() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private fun shown() = ShadowDialog.getLatestDialog()!!.also { assertTrue(it.isShowing) }
    private fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id)!!.text.toString()

    /** The screen's dialog logic as AppUpgradeActivity creates it (its layout waits for the Mine bindings). */
    private fun controller() = AppUpgradeDialogController(Robolectric.buildActivity(AppUpgradeActivity::class.java).get())

    /** The download itself (AppUpgradeManager keeps its folder for the JVM) is AppUpgradeTest's. */
    @Test
    fun mobileDataConfirmationAsksAndItsDownloadButtonStartsTheDownload() {
        val controller = controller()
        controller.onStatusChanged(UpgradeEvent.Confirm)

        val asked = shown()
        assertEquals(app.getString(R.string.traffic_usage_tips), text(asked, R.id.tvTitle))
        assertEquals(app.getString(R.string.download_net_tips), text(asked, R.id.tvContent))
        assertEquals(app.getString(R.string.no), text(asked, R.id.tv_cancel))
        assertEquals(app.getString(R.string.download), text(asked, R.id.tv_save))
        shadowOf(manager()).setActiveNetworkInfo(null)
        asked.findViewById<TextView>(R.id.tv_save)!!.performClick()
        idle()
        assertFalse(asked.isShowing)
        // retryDownload ran: offline, it only warns.
        assertEquals(app.getString(R.string.hn_network_disconnect_and_check), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failureOffersRetryAndItsCancelOnlyCloses() {
        val controller = controller()
        var dismissed = false
        controller.onDismiss = { dismissed = true }
        controller.onStatusChanged(UpgradeEvent.Error)

        val failed = shown()
        assertEquals(app.getString(R.string.upgrade_new_version_failed), text(failed, R.id.tvContent))
        assertEquals(app.getString(R.string.re_update), text(failed, R.id.tv_save))
        assertEquals(View.GONE, failed.findViewById<View>(R.id.tvTitle)!!.visibility)
        failed.findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        assertFalse(failed.isShowing)
        assertFalse(dismissed)
    }

    @Test
    fun lowStorageHasOneButtonThatEndsTheScreen() {
        val controller = controller()
        var dismissed = false
        controller.onDismiss = { dismissed = true }
        controller.onStatusChanged(UpgradeEvent.NoSpace)

        val tip = shown()
        assertEquals(View.GONE, tip.findViewById<View>(R.id.tv_cancel)!!.visibility)
        assertEquals(app.getString(R.string.Know), text(tip, R.id.tv_save))
        tip.findViewById<TextView>(R.id.tv_save)!!.performClick()
        assertTrue(dismissed)
    }
}
