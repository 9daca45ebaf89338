package com.dorbebex.research.module.device

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn.accountFlow
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.library.db.HnAppDataBase
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.device.repository.request.AdvertiseRequestBean
import com.dorbebex.research.module.device.repository.request.DeviceListRequestBean
import com.dorbebex.research.module.device.repository.request.ProjectListRequestBean
import com.dorbebex.research.network.TestNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager
import com.hihonor.mcs.fitness.researchkit.sensor.installHealthApp
import unnamed.AccountModel
import unnamed.AdvertiseRepository
import unnamed.DeviceHomeRepository
import unnamed.HealthDeviceProxy
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.DeviceApi
import unnamed.DeviceDataLogic
import unnamed.SpUtils

/** The device tab's data: the product pager's watches and bands, a device's studies and the ads, from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceCatalogueTest {
    @Before
    fun wire() {
        TestNetwork.wire(DeviceApi::class.java)
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.application = app
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
    }

    @After
    fun close() = TestAppDatabase.reset()


    @Test
    fun productsOfATypeAndADevicesStudiesComeFromTheServerAndAreCached() = runBlocking(Dispatchers.IO) {
        val watches = DeviceDataLogic().loadDeviceProducts(DeviceListRequestBean(deviceType = 2, languageCode = "en-US"), false)!!
        assertEquals(listOf("Research Watch"), watches.map { it.equipmentName })
        assertEquals("vmall://com.vmall.client/product/detail?prdId=10086", watches[0].deepLink)
        assertEquals(listOf("band-lumo"), DeviceDataLogic().loadDeviceProducts(DeviceListRequestBean(deviceType = 1, languageCode = "en-US"), false)!!.map { it.equipmentId })
        assertEquals(1, HnAppDataBase.getInstance()!!.deviceDao.getProductsByTypeAndLang(2, "en-US").size)

        val projects = DeviceDataLogic().loadDeviceProjects(ProjectListRequestBean(deviceId = "watch-tumir"))!!
        assertEquals(listOf("Heart rhythm study", "Blood pressure study"), projects.map { it.name })
        assertTrue(projects.all { it.deviceId == "watch-tumir" })
        assertTrue("a band without studies has none", DeviceDataLogic().loadDeviceProjects(ProjectListRequestBean(deviceId = "band-lumo"))!!.isEmpty())

        assertEquals(listOf("ad-1"), AdvertiseRepository().refreshAdvertise(AdvertiseRequestBean())!!.map { it.id })
    }

    @Test
    fun theConnectedWatchIsMatchedToItsProductAndKeptForTheUserWhenItIsAway() = runBlocking(Dispatchers.IO) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app
        SensorManager.initContext(app)
        val standIn = installHealthApp()
        accountFlow().value = AccountModel().apply {
            userId = "10086001"
            deviceId = "10086001"
        }
        val name = standIn.watch.name
        try {
            // A BLE name is the product's model and four characters; with no picture of its own the
            // watch takes its product's model.
            standIn.watch.name = "TumiR-1A2B"
            standIn.watch.url = ""
            if (HealthDeviceProxy.stateRef.get() == HealthDeviceProxy.LoadState.INIT) HealthDeviceProxy.initService()
            HealthDeviceProxy.device = null
            HealthDeviceProxy.loadConnectDevice()

            val online = DeviceHomeRepository().getAllDeviceList()
            assertEquals(listOf("WATCH-0001"), online.map { it.id })
            assertTrue(online[0].isConnected)
            val stored = HnAppDataBase.getInstance()!!.deviceDataDao.getByUserId("10086001")
            assertEquals("TumiR-", stored.single().deviceModel)

            HealthDeviceProxy.device = null
            val away = DeviceHomeRepository().getAllDeviceList()
            assertEquals(listOf("WATCH-0001"), away.map { it.id })
            assertFalse(away[0].isConnected)
        } finally {
            standIn.watch.name = name
            standIn.watch.url = "honorhealth://device/detail"
            HealthDeviceProxy.device = null
            accountFlow().value = null
        }
    }

    @Test
    fun aServerErrorOrNoServerGivesEmptyLists() = runBlocking(Dispatchers.IO) {
        val path = "/biz/openApi/deviceInfo/query"
        val served = TestNetwork.backend.handler(path)
        TestNetwork.backend.handle(path) { throw BackendStandIn.Failure("500", "down") }
        try {
            assertTrue(DeviceDataLogic().loadDeviceProducts(DeviceListRequestBean(deviceType = 1, languageCode = "en-US"), true)!!.isEmpty())
        } finally {
            TestNetwork.backend.handle(path, served)
        }
        ApiServiceRegistry.apiCache.clear()
        ApiServiceRegistry.addApi(DeviceApi::class.java, "http://127.0.0.1:1/")
        // No ads from a server that cannot be reached is a failure, not an empty ad list.
        assertNull(AdvertiseRepository().loadAdvertiseFromNet(AdvertiseRequestBean()))
    }

    /** An hour on, a failed ad request keeps the ads stored before: the stored copy and the ad table. */
    @Test
    fun aFailedAdRequestKeepsTheStoredAds() = runBlocking(Dispatchers.IO) {
        val repository = DeviceHomeRepository()
        assertEquals(listOf("ad-1"), repository.getAdvertiseList(AdvertiseRequestBean())!!.map { it.id })
        val stored = SpUtils.getDefault().getString("key_advertise_data", "")
        SpUtils.putLong(SpUtils.getDefault(), "key_advertise_TIME", 0L)
        val path = "/biz/openApi/deviceInfo/advertisement"
        val served = TestNetwork.backend.handler(path)
        TestNetwork.backend.handle(path) { throw BackendStandIn.Failure("500", "down") }
        try {
            assertNull(repository.retryLoadAdvertiseList(AdvertiseRequestBean()))
        } finally {
            TestNetwork.backend.handle(path, served)
        }
        assertEquals(stored, SpUtils.getDefault().getString("key_advertise_data", ""))
        assertEquals(listOf("ad-1"), repository.getAdvertiseList(AdvertiseRequestBean())!!.map { it.id })
    }
}
