package com.dorbebex.research.library.widget.dialog

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorbebex.research.R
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContextHolder
import unnamed.LoadingDialog
import unnamed.ThreeButtonTipDialog

/** The common dialogs shown over an activity: their texts, and each button calling back and closing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonDialogsTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.context = activity.application
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun contentButtonDialogShowsItsTextsAndEachButtonCallsBackThenCloses() {
        var left: CommonContentButtonDialog? = null
        var right: CommonContentButtonDialog? = null
        val dialog = CommonContentButtonDialog()
            .setContent(R.string.warning_age_text)
            .setLeftBtnText(R.string.no)
            .setRightBtnText(R.string.go_to_set_btn)
            .setLeftBtnClick { left = it }
            .setRightBtnClick { right = it }
        dialog.show(activity.supportFragmentManager, "content")
        idle()

        val window = dialog.dialog!!.window!!.decorView
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(activity.getString(R.string.warning_age_text), window.findViewById<TextView>(R.id.tvContent)!!.text.toString())
        assertEquals(activity.getString(R.string.no), window.findViewById<TextView>(R.id.bt_cancel)!!.text.toString())
        assertEquals(activity.getString(R.string.go_to_set_btn), window.findViewById<TextView>(R.id.bt_save)!!.text.toString())

        window.findViewById<TextView>(R.id.bt_save)!!.performClick()
        idle()
        assertSame(dialog, right)
        assertNull(left)
        assertNull(activity.supportFragmentManager.findFragmentByTag("content"))
    }

    @Test
    fun contentButtonDialogShowsButtonLabelsGivenAsText() {
        val dialog = CommonContentButtonDialog().setContent(R.string.warning_age_text)
            .setLeftBtnTextCharSequence("Later").setRightBtnTextCharSequence("Open")
        dialog.show(activity.supportFragmentManager, "content")
        idle()
        val window = dialog.dialog!!.window!!.decorView
        assertEquals("Later", window.findViewById<TextView>(R.id.bt_cancel)!!.text.toString())
        assertEquals("Open", window.findViewById<TextView>(R.id.bt_save)!!.text.toString())
    }

    @Test
    fun loadingDialogShowsItsMessageAndDismissesImmediatelyOnRequest() {
        LoadingDialog.showWithMessage(activity, "Loading data", false, null)
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        assertEquals("Loading data", shown.findViewById<TextView>(R.id.tvMessage)!!.text.toString())

        var dismissed = false
        LoadingDialog.dismissLoading(immediate = true) { dismissed = true }
        assertFalse(shown.isShowing)
        assertTrue(dismissed)
    }

    @Test
    fun threeButtonDialogShowsItsTextsAndEachButtonCallsItsOwnCallbackThenCloses() {
        val calls = mutableListOf<String>()
        val listener = object : ThreeButtonTipDialog.ThreeButtonListener {
            override fun onStopService() { calls += "stop" }
            override fun onStopAndClearData() { calls += "clear" }
            override fun onCancel() { calls += "cancel" }
        }
        val buttons = listOf(R.id.bt_emphasize to R.string.stop_health_service, R.id.bt_default to R.string.stop_and_clear_data, R.id.bt_cancel to R.string.no)
        for ((id, text) in buttons) {
            val dialog = ThreeButtonTipDialog(activity, "Stop", "Tip text", listener)
            dialog.show()
            assertEquals("Stop", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
            assertEquals("Tip text", dialog.findViewById<TextView>(R.id.tvTip)!!.text.toString())
            val button = dialog.findViewById<TextView>(id)!!
            assertEquals(activity.getString(text), button.text.toString())
            button.performClick()
            idle()
            assertFalse(dialog.isShowing)
        }
        assertEquals(listOf("stop", "clear", "cancel"), calls)
    }
}
