package com.dorbebex.research.mine

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.module.mine.mainmodule.repository.network.response.GetScanQRCodeResp
import com.dorbebex.research.module.mine.mainmodule.viewmodule.AddMemberByScanningQRCodeActivityViewModel
import com.dorbebex.research.module.mine.mainmodule.viewmodule.ShareQRCodeViewModel
import com.dorbebex.research.network.TestNetwork
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ApiServiceRegistry
import unnamed.MineApiService

/** Share my QR code (job 10) and looking a relative up by a scanned code (job 11) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineQrCodeTest {
    private val backend = TestNetwork.backend

    @Before
    fun setUp() {
        TestNetwork.wire(MineApiService::class.java)
        TestNetwork.addAccount(RELATIVE, "relative@example.invalid", "Aunt")
    }

    private fun <T> await(data: LiveData<T>): T? {
        val end = System.currentTimeMillis() + 10_000
        while (data.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return data.value
    }

    private fun lookUp(key: String): Pair<Boolean, GetScanQRCodeResp?>? =
        AddMemberByScanningQRCodeActivityViewModel().run { getScanBaseInfo(key); await(userInfo) }

    private fun myQrCode(): String? = ShareQRCodeViewModel().run { requestQRCodeStr(); await(qrCodeStr) }

    @Test
    fun relativeScansMyCodeAndFindsMe() {
        TestNetwork.signIn(RELATIVE)
        val key = myQrCode()!!
        TestNetwork.signIn(ME)
        val found = lookUp(key)!!
        assertTrue(found.first)
        assertEquals(1, found.second!!.checkCode)
        assertEquals(RELATIVE, found.second!!.userId)
        assertEquals("Aunt", found.second!!.nickname)

        assertEquals(5, lookUp(myQrCode()!!)!!.second!!.checkCode)
    }

    @Test
    fun unknownCodeAndSignedOutLookUp() {
        TestNetwork.signIn(ME)
        assertEquals(2, lookUp("QR_not_issued")!!.second!!.checkCode)
        ApiServiceRegistry.setUserInfo(null, null)
        val signedOut = lookUp("QR_not_issued")!!
        assertFalse(signedOut.first)
        assertNull(signedOut.second)
    }

    @Test
    fun offlineShowsNoNetworkAndRequestsNothing() {
        TestNetwork.signIn(ME)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val model = ShareQRCodeViewModel()
        assertEquals(false, model.netFlag.value)
        val before = backend.requests().count { it.endsWith("/biz/friend/qrcode") }
        model.requestQRCodeStr()
        val end = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNull(model.qrCodeStr.value)
        assertEquals(before, backend.requests().count { it.endsWith("/biz/friend/qrcode") })
    }

    private companion object {
        const val ME = "10086001"
        const val RELATIVE = "10086002"
    }
}
