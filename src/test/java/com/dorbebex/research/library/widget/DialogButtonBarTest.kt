package com.dorbebex.research.library.widget

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dorbebex.research.R
import com.dorbebex.research.library.widget.dialog.base.CommonBottomButtonLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppContextHolder

/** The button bar of the common dialogs: labels from string ids, one callback per button, single mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogButtonBarTest {
    private lateinit var activity: FragmentActivity
    private lateinit var bar: CommonBottomButtonLayout

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.context = activity.application
        bar = CommonBottomButtonLayout(activity, null)
        activity.setContentView(bar)
    }

    private fun button(id: Int): TextView = bar.findViewById<TextView>(id)!!

    @Test
    fun labelsComeFromTheStringIdsAndEachButtonReachesOnlyItsOwnCallback() {
        bar.setButtonText(R.string.no, R.string.stop_health_service)
        var left: TextView? = null
        var right: TextView? = null
        bar.setLeftBtnClick { left = it }
        bar.setRightBtnClick { right = it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(activity.getString(R.string.no), button(R.id.bt_cancel).text.toString())
        assertEquals(activity.getString(R.string.stop_health_service), button(R.id.bt_save).text.toString())
        button(R.id.bt_cancel).performClick()
        assertSame(button(R.id.bt_cancel), left)
        assertNull(right)
        button(R.id.bt_save).performClick()
        assertSame(button(R.id.bt_save), right)
    }

    @Test
    fun singleButtonModeHidesTheSaveButtonAndZeroIdsKeepTheLabels() {
        val cancelLabel = button(R.id.bt_cancel).text.toString()
        bar.setButtonText(0, 0, isSingleButton = true)
        var single: TextView? = null
        bar.setSingleBtnClick { single = it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, bar.findViewById<View>(R.id.bt_save_layout)!!.visibility)
        assertEquals(cancelLabel, button(R.id.bt_cancel).text.toString())
        button(R.id.bt_cancel).performClick()
        assertSame(button(R.id.bt_cancel), single)
    }
}
