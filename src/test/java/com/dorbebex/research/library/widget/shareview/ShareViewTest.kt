package com.dorbebex.research.library.widget.shareview

import android.app.Application
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.AppContextHolder
import java.io.File

/** The share panel: a tapped channel hands the saved picture to that channel's app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareViewTest {
    private lateinit var activity: FragmentActivity
    private lateinit var shareView: ShareView
    private val shared = mutableListOf<Int>()

    @Before
    fun setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.context = activity.application
        shareView = ShareView(activity)
        val picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        shareView.shareAction = BitmapShareAction({ picture }, shareView, activity) { shared.add(it) }
        ShareView.initShareAdapter(shareView)
        activity.setContentView(shareView)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun install(packageName: String) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; enabled = true }
        }
        shadowOf(activity.packageManager).installPackage(info)
    }

    /** Taps a channel of the panel's default list (QQ, Weibo, save, more). */
    private fun tapChannel(position: Int) {
        val list = shareView.findViewById<RecyclerView>(com.dorbebex.research.R.id.share_icon_rv)!!
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // One test: ShareHelper keeps the pictures folder of the first save for the whole process.
    @Test
    fun channelTapsHandTheSavedPictureToQqAndWeiboOnceInstalled() {
        tapChannel(0)
        val toQq = shadowOf(activity).nextStartedActivity
        assertEquals("com.tencent.mobileqq", toQq.`package`)
        assertEquals(Intent.ACTION_SEND, toQq.action)
        assertEquals(5, toQq.getIntExtra("req_type", 0))
        assertTrue(File(toQq.getStringExtra("imageLocalUrl")!!).isFile)

        // A second tap within 500 ms of the last one is ignored.
        tapChannel(1)
        assertNull(ShadowToast.getTextOfLatestToast())
        Thread.sleep(600) // the panel times taps with the wall clock

        // Without Weibo a notice is shown and nothing is handed on.
        tapChannel(1)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(com.dorbebex.research.R.string.app_no_install_tip, "Weibo"), ShadowToast.getTextOfLatestToast())

        install("com.sina.weibo")
        Thread.sleep(600) // the panel times taps with the wall clock
        tapChannel(1)
        val toWeibo = shadowOf(activity).nextStartedActivity
        assertEquals("com.sina.weibo", toWeibo.`package`)
        val stream = toWeibo.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.dorbebex.research.fileprovider", stream.authority)
        assertEquals(listOf(4, 6), shared)
    }
}
