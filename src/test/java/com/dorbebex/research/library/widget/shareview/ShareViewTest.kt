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
        activity.setContentView(shareView)
    }

    private fun install(packageName: String) {
        val info = PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; enabled = true }
        }
        shadowOf(activity.packageManager).installPackage(info)
    }

    /** What a tap on a channel of the panel runs (ShareItemClickListener, once the network check passed). */
    private fun tapChannel(channel: Int) {
        shareView.shareAction!!.performAction(channel)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // One test: ShareHelper keeps the pictures folder of the first save for the whole process.
    @Test
    fun channelTapsHandTheSavedPictureToQqAndWeiboOnceInstalled() {
        tapChannel(4)
        val toQq = shadowOf(activity).nextStartedActivity
        assertEquals("com.tencent.mobileqq", toQq.`package`)
        assertEquals(Intent.ACTION_SEND, toQq.action)
        assertEquals(5, toQq.getIntExtra("req_type", 0))
        assertTrue(File(toQq.getStringExtra("imageLocalUrl")!!).isFile)

        // Without Weibo a notice is shown and nothing is handed on.
        tapChannel(6)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(activity.getString(com.dorbebex.research.R.string.app_no_install_tip, "Weibo"), ShadowToast.getTextOfLatestToast())

        install("com.sina.weibo")
        tapChannel(6)
        val toWeibo = shadowOf(activity).nextStartedActivity
        assertEquals("com.sina.weibo", toWeibo.`package`)
        val stream = toWeibo.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.dorbebex.research.fileprovider", stream.authority)
        assertEquals(listOf(4, 6), shared)
    }
}
