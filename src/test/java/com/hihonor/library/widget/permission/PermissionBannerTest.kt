package com.hihonor.library.widget.permission

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dorbebex.research.R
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
import unnamed.AppContextHolder
import unnamed.PermissionBanner
import java.time.Duration

/** The permission banner: shown over the activity's content after its delay, unless dismissed first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionBannerTest {
    private lateinit var activity: FragmentActivity
    private lateinit var content: ViewGroup

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.context = activity.application
        content = activity.findViewById<ViewGroup>(android.R.id.content)!!
    }

    private fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun bannerAppearsAfterItsDelayWithThePermissionsTextsAndDismissRemovesIt() {
        val banner = PermissionBanner.PermissionBannerFactory.showBanner(activity, "CAMERA")
        advance(100)
        assertNull(banner.parent)

        advance(400)
        assertTrue(banner.parent === content)
        val list = banner.findViewById<RecyclerView>(R.id.rvList)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertEquals(activity.getString(R.string.permission_shoot_title), row.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals(activity.getString(R.string.permission_camera_desc_v2_for_china), row.findViewById<TextView>(R.id.tv_desc)!!.text.toString())

        banner.dismiss()
        assertNull(banner.parent)
        assertFalse(PermissionBanner.bannerJob!!.isActive)
    }

    @Test
    fun bannerMarkedDismissedDuringItsDelayIsNeverShown() {
        val banner = PermissionBanner.PermissionBannerFactory.showBanner(activity, "LOCATION")
        banner.setDissmis(true)
        advance(1000)
        assertNull(banner.parent)
        assertFalse(PermissionBanner.bannerJob!!.isActive)
    }
}
