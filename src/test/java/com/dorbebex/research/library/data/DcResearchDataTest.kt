package com.dorbebex.research.library.data

import android.app.Application
import com.dorbebex.health.library.account.TestSignIn.accountFlow
import com.dorbebex.research.library.data.net.bean.DeviceInfo
import com.dorbebex.research.library.data.net.bean.GetDcIdReq
import com.dorbebex.research.library.data.rc.net.bean.DCBean
import com.dorbebex.research.library.data.rc.net.bean.DCRateResultList
import com.dorbebex.research.library.data.rc.net.bean.DCReportReq
import com.dorbebex.research.network.TestNetwork
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AccountModel
import unnamed.ApiServiceRegistry
import unnamed.DataCollectorApi
import unnamed.DcRepository

/** The DC-rate research data on the server: a device's collector id, the upload and the pull of the signed-in user's rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DcResearchDataTest {
    private val userId = "10086001"

    @Before
    fun signIn() {
        TestNetwork.wire(DataCollectorApi::class.java)
        TestNetwork.backend.collection("metadata").clear()
        TestNetwork.signIn(userId)
        accountFlow().value = AccountModel().apply { userId = this@DcResearchDataTest.userId }
    }

    @After
    fun signOut() {
        ApiServiceRegistry.setUserInfo(null, null)
        accountFlow().value = null
    }

    private fun row(startTime: Long, dcId: String) = DCBean(
        deviceId = "WATCH-0001", dcId = dcId, dataType = "metadata_stat_dc", startTime = startTime,
        data = DCRateResultList(resultDate = startTime, dayDcRate = "7.5", wakeDcRate = "6.1", sleepDcRate = "8.2"),
    )

    @Test
    fun uploadedRowsArePulledBackForTheUserAfterATime() = runBlocking {
        val repository = DcRepository()
        val request = GetDcIdReq(deviceInfo = DeviceInfo().apply { deviceId = "WATCH-0001" }, collectorName = "dc")
        val dcId = repository.getDcId(request)!!
        assertEquals("one collector id a device", dcId, repository.getDcId(request))

        assertTrue(repository.uploadDcReport(DCReportReq(listOf(row(200, dcId), row(100, dcId)))))
        val pulled = repository.pullDcRate(10, 0, "metadata_stat_dc")!!.metadataList!!
        assertEquals(listOf(100L, 200L), pulled.map { it.data!!.resultDate })
        assertEquals(listOf("WATCH-0001"), pulled[0].deviceId)
        assertEquals(userId, pulled[0].userId)
        assertEquals("7.5", pulled[0].data!!.dayDcRate)
        assertEquals(listOf(200L), repository.pullDcRate(10, 100, "metadata_stat_dc")!!.metadataList!!.map { it.data!!.resultDate })
        assertTrue("another type has no rows", repository.pullDcRate(10, 0, "metadata_sample_normal_blood")!!.metadataList!!.isEmpty())
    }

    @Test
    fun signedOutTheUploadIsRefusedAndNothingIsStored() = runBlocking {
        ApiServiceRegistry.setUserInfo(null, null)
        assertFalse(DcRepository().uploadDcReport(DCReportReq(listOf(row(300, "DC1")))))
        assertTrue(TestNetwork.backend.collection("metadata").isEmpty())
    }
}
