package com.dorbebex.research.module.device

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.health.library.account.TestSignIn.await
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.device.display.viewmodel.DeviceHomeViewModel
import com.dorbebex.research.module.device.display.viewmodel.DeviceProjectViewModel
import com.hihonor.health.standin.HealthAppStandIn
import com.hihonor.mcs.fitness.researchkit.sensor.connectWatch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountApi
import unnamed.DeviceApi

/** The device tab's view models: the bound watch, its battery and state, the popular devices, the measure switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceTabViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var standIn: HealthAppStandIn

    @Before
    fun start() {
        TestSignIn.start(DeviceApi::class.java, AccountApi::class.java)
        standIn = connectWatch()
    }

    @After
    fun stop() {
        standIn.setConnected(true)
        TestSignIn.signOut()
        TestAppDatabase.reset()
    }

    @Test
    fun signedInTheTabShowsTheBoundWatchWithItsBatteryAndFollowsItsNotificationsAndState() {
        TestSignIn.signIn()
        val viewModel = DeviceHomeViewModel()
        viewModel.registerDeviceNotifyListener()
        viewModel.registerDeviceStateListener()
        standIn.watch.batteryPercent = 64
        assertFalse("signed in, no ads are asked for", viewModel.loadData(false))
        await { viewModel.devStateListFlow.value != null }
        val watch = viewModel.devStateListFlow.value!!.single()
        assertEquals("WATCH-0001", watch.id)
        assertTrue(watch.isConnected)
        assertEquals(64, watch.state)

        standIn.notifyDevice(264, "{\"type\":264,\"errorCode\":0,\"data\":{\"percent\":42}}")
        await { viewModel.batteryFlow.value == 42 }
        assertEquals(42, watch.state)

        standIn.setConnected(false)
        await { viewModel.deviceStateFlow.value?.connected == false }
        assertFalse(watch.isConnected)
    }

    @Test
    fun signedOutThePopularDevicesComeFromTheServerAndOfflineNothingLoads() {
        val viewModel = DeviceHomeViewModel()
        assertTrue(viewModel.loadData(false))
        await { viewModel.popularDeviceListFlow.value?.isNotEmpty() == true }
        assertEquals(listOf("ad-1"), viewModel.popularDeviceListFlow.value!!.map { it.id })

        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setDefaultNetworkActive(false)
        connectivity.setActiveNetworkInfo(null)
        viewModel.clearState()
        assertFalse(viewModel.loadData(false))
        Thread.sleep(200)
        assertEquals(null, viewModel.popularDeviceListFlow.value)
    }

    @Test
    fun theMeasureSwitchIsSentToTheWatchAndAFailedSendKeepsTheLastStatus() {
        val viewModel = DeviceProjectViewModel()
        viewModel.sendMeasureSwitchStatus(2)
        await { viewModel.setStatusFlow.value != null }
        assertEquals(true, viewModel.setStatusFlow.value)
        assertEquals(2, viewModel.switchStatusFlow.value)
        // Other commands of the app may reach the watch after it.
        assertTrue(synchronized(standIn.watch) { standIn.watch.received.any { it.contains("measureSwitchStatus") } })

        standIn.setConnected(false)
        viewModel.sendMeasureSwitchStatus(0)
        await { viewModel.setStatusFlow.value == false }
        assertEquals(2, viewModel.switchStatusFlow.value)
    }
}
