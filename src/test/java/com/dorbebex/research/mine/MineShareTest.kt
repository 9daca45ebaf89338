package com.dorbebex.research.mine

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.mainmodule.view.AddMemberByScanningQRCodeActivity
import com.dorbebex.research.module.mine.mainmodule.view.RecommendToFriendActivity
import com.dorbebex.research.module.mine.mainmodule.view.SharePreviewCommonActivity
import com.dorbebex.research.module.mine.mainmodule.view.ShareQRCodeActivity
import com.dorbebex.research.module.mine.submodule.weeklyreportshare.activity.WeeklyReportSharePreviewActivity
import com.dorbebex.research.module.rn.modules.router.HnRouterModule
import com.dorbebex.research.network.TestNetwork
import com.facebook.react.bridge.ReactApplicationContext
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.CommonAlertDialog
import unnamed.MineApiService
import unnamed.RouteCenter
import unnamed.Router
import unnamed.RouterCore
import unnamed.ScanListener
import unnamed.ScanQrCodeDispatcher

/** Sharing from the Mine part: the friend poster's preview, my QR code, a relative's scanned QR code and the weekly report. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineShareTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = TestNetwork.backend

    @Before
    fun wire() {
        TestNetwork.wire(MineApiService::class.java)
        AppContextHolder.context = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
        TestNetwork.addAccount(RELATIVE, "aunt@example.invalid", "Aunt")
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun startNext(): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("no page was started")
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun qrImage(content: String): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240)
        return Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply {
            for (y in 0 until 240) for (x in 0 until 240) setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
    }

    @Test
    fun recommendToAFriendOpensThePosterPreviewWithItsQrCode() {
        val recommend = Router.build("/mine/activity_recommend_to_friend").navigate(null, null).let { startNext() as RecommendToFriendActivity }
        recommend.mBinding.btStepSec.performClick()
        val preview = startNext() as SharePreviewCommonActivity
        idleUntil { preview.mViewModel.dataFlag.value != null }
        assertEquals(true, preview.mViewModel.dataFlag.value)
        assertEquals(View.VISIBLE, preview.mBinding.scrollView.visibility)
        assertEquals(View.GONE, preview.mBinding.noDataView.clEmpty.visibility)
        assertEquals("https://example.invalid/app", preview.mViewModel.flow.value?.qrCode)
    }

    @Test
    fun myQrCodeShowsTheIssuedKeyAndOfflineShowsTheNoNetworkView() {
        TestNetwork.signIn(ME)
        Router.build("/mine/activity_share_qr_code").navigate(null, null)
        val page = startNext() as ShareQRCodeActivity
        idleUntil { page.mViewModel.qrCodeStr.value != null }
        val key = page.mViewModel.qrCodeStr.value!!
        assertTrue(backend.collection("friendQrCodes").any { it["key"] == key && it["userId"] == ME })
        assertEquals(View.VISIBLE, page.mBinding.codeScrollview.visibility)

        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
        Router.build("/mine/activity_share_qr_code").navigate(null, null)
        val offline = startNext() as ShareQRCodeActivity
        idleUntil { offline.mBinding.layoutNoNet.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, offline.mBinding.layoutNoNet.visibility)
        assertEquals(View.GONE, offline.mBinding.codeScrollview.visibility)
    }

    /** Picks a gallery image holding [content] on the scan page and returns the event the page sends React Native. */
    private fun scanFromGallery(content: String): String? {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        Router.build("/mine/activity_add_member_by_scanning_qr_code").navigate(null, null)
        val page = startNext() as AddMemberByScanningQRCodeActivity
        val events = ArrayList<String>()
        val listener = object : ScanListener {
            override fun onCancel() {}
            override fun onMsgStateChanged(msgInfo: String) { events.add(msgInfo) }
        }
        ScanQrCodeDispatcher.listeners.add(listener)
        try {
            val image = File.createTempFile("scan", ".png")
            image.outputStream().use { qrImage(content).compress(Bitmap.CompressFormat.PNG, 100, it) }
            page.mBinding.selectFromGallery.performClick()
            val pick = shadowOf(page).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, pick.intent.action)
            shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
            idleUntil { events.isNotEmpty() }
            assertTrue(page.isFinishing)
        } finally {
            ScanQrCodeDispatcher.listeners.remove(listener)
        }
        return events.singleOrNull()
    }

    @Test
    fun scanningARelativesCodeFromTheGalleryFindsThemAndABadCodeIsRefused() {
        TestNetwork.signIn(RELATIVE)
        val key = kotlinx.coroutines.runBlocking {
            (ApiServiceRegistry.getOrCreateApi(MineApiService::class.java).getFriendQrCode() as unnamed.SuspendApiResult.Success).data!!
        }
        TestNetwork.signIn(ME)
        val found = scanFromGallery(key)!!
        assertTrue(found, found.contains("\"code\":5"))
        assertTrue(found, found.contains("Aunt"))

        assertEquals("{\"code\":2}", scanFromGallery("not a relative's code"))
    }

    @Test
    fun cameraDenialOnTheScanPageTakesItsDeniedPathAndClosesTheBanner() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        Router.build("/mine/activity_add_member_by_scanning_qr_code").navigate(null, null)
        val controller = Robolectric.buildActivity(AddMemberByScanningQRCodeActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val page = controller.get()
        idleUntil { page.mHnPermissionLayout?.parent != null }
        val banner = page.mHnPermissionLayout!!
        val request = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())

        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("the banner closes with the answer", banner.parent)
        val denied = ShadowDialog.getLatestDialog() as CommonAlertDialog
        assertTrue(denied.isShowing)
        assertEquals(app.getString(R.string.permission_apply), denied.getBinding().tvTitle.text.toString())
        denied.dismiss()
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun openWeeklyReport(screenshot: String): WeeklyReportSharePreviewActivity {
        val json = "{\"shareBusnissType\":\"weekly\",\"images\":[{\"position\":0,\"screenshotPath\":\"$screenshot\"}],\"projectId\":null}"
        val path = "routerPath=/mine/activity_weekly_report_share_preview&key_big_data_type=weekly&key_big_data_params=$json"
        HnRouterModule(ReactApplicationContext(app)).deeplinkToNativePage(java.util.Base64.getEncoder().encodeToString(path.toByteArray()))
        val link = shadowOf(app).nextStartedActivity.data!!
        // The transfer page's jump opens the route with the link it was given, as SplashJumpManager.executeJump does.
        Router.build("/mine/activity_weekly_report_share_preview").also { it.uri = link }.navigate(null, null)
        return startNext() as WeeklyReportSharePreviewActivity
    }

    @Test
    fun weeklyReportFromReactNativeShowsItsScreenshots() {
        val shot = ByteArrayOutputStream().also { qrImage("week").compress(Bitmap.CompressFormat.PNG, 100, it) }
        val page = openWeeklyReport(Base64.encodeToString(shot.toByteArray(), Base64.NO_WRAP))
        idleUntil { page.mBinding.shareContent.drawable != null }
        assertEquals("weekly", page.bigDataType)
        val shown = page.mViewModel.bitmapPrepareFlow.value!!
        assertEquals(240, shown.width)
        assertNotNull(page.mBinding.shareContent.drawable)
    }

    private companion object {
        const val ME = "10086001"
        const val RELATIVE = "10086002"
    }
}
