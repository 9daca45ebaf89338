package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.deviceservice.protocol.MeasureSwitchInfo
import com.dorbebex.research.deviceservice.protocol.QueryResult
import com.hihonor.health.standin.HealthAppStandIn
import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager
import com.hihonor.mcs.fitness.researchkit.sensor.bindHealthApp
import com.hihonor.mcs.fitness.researchkit.sensor.installHealthApp
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HealthDeviceProxyTest {
    private lateinit var standIn: HealthAppStandIn

    @Before
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppContextHolder.context = app
        AppContextHolder.application = app
        SensorManager.initContext(app)
        standIn = installHealthApp()
        bindHealthApp()
        // The proxy is a process-wide singleton: it binds once, as at the app's start.
        if (HealthDeviceProxy.stateRef.get() == HealthDeviceProxy.LoadState.INIT) HealthDeviceProxy.initService()
        waitFor { HealthDeviceProxy.getCurrentDevice()?.connected == true }
    }

    /** The proxy takes each state notice on a coroutine of its own: the disconnect lands before the reconnect is sent. */
    @After
    fun reconnect() {
        if (!standIn.watch.connected) waitFor { HealthDeviceProxy.getCurrentDevice()?.connected == false }
        standIn.setConnected(true)
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun loadsTheWatchReadsItsBatteryAndTracksItsState() {
        val device = HealthDeviceProxy.getCurrentDevice()!!
        assertEquals("WATCH-0001", device.id)
        assertEquals(standIn.watch.softwareVersion, device.softwareVersion)

        standIn.watch.batteryPercent = 42
        assertEquals(42, runBlocking { HealthDeviceProxy.queryBatteryInfo(device.id) }!!.percent)

        val states = LinkedBlockingQueue<Int>()
        val stateListener = DeviceStateListener { _, state -> states.add(state) }
        HealthDeviceProxy.addStateListener(stateListener)
        standIn.setConnected(false)
        assertEquals(3, states.poll(5, TimeUnit.SECONDS))
        assertFalse(HealthDeviceProxy.getCurrentDevice()!!.connected)
        HealthDeviceProxy.removeStateListener(stateListener)

        val notes = LinkedBlockingQueue<String>()
        val notifyListener = DeviceNotifyListener { _, type, data -> notes.add("$type:$data") }
        HealthDeviceProxy.addNotifyListener(notifyListener)
        standIn.notifyDevice(16385, "{\"measureSwitchStatus\":2}")
        assertEquals("16385:{\"measureSwitchStatus\":2}", notes.poll(5, TimeUnit.SECONDS))
        HealthDeviceProxy.removeNotifyListener(notifyListener)
    }

    @Test
    fun theStartsSyncReadsTheWatchAndMarksTheFirstSync() {
        HealthDeviceProxy.firstSyncFlag.set(false)
        HealthDeviceProxy.syncData()
        waitFor { HealthDeviceProxy.firstSyncFlag.get() }
        assertEquals(true, HealthDeviceProxy.firstSyncFlag.get())
    }

    @Test
    fun aQueryTheWatchCannotAnswerGivesNullAndASetCommandIsAnsweredAndKept() = runBlocking {
        val deviceId = HealthDeviceProxy.getCurrentDevice()!!.id
        // Nothing set yet: the watch refuses the query, and the command gives no result.
        assertNull(HealthDeviceProxy.queryMeasureSwitchStatus(deviceId, MeasureSwitchInfo()))
        val set = HealthDeviceProxy.sendMeasureSwitchStatus(deviceId, MeasureSwitchInfo().apply { measureSwitchStatus = 2 })
        assertEquals(QueryResult.COMMON_RESPONSE_SUCCESS, set!!.errorCode)
        assertEquals(2, HealthDeviceProxy.queryMeasureSwitchStatus(deviceId, MeasureSwitchInfo())!!.measureSwitchStatus)
    }

    @Test
    fun eachBondedWatchIsAskedWhetherItIsConnectedAndADisconnectedOneIsNotFound() = runBlocking {
        val found = HealthDeviceProxy.findConnectedDevice()!!
        assertEquals("WATCH-0001", found.id)
        assertEquals(standIn.watch.model, found.model)
        standIn.setConnected(false)
        assertNull(HealthDeviceProxy.findConnectedDevice())
    }

    @Test
    fun aDeviceIsRetriedOnlyOnItsFirstMiss() {
        assertNull(HealthDeviceProxy.recordFailedDevice("WATCH-0002"))
        assertEquals(true, HealthDeviceProxy.recordFailedDevice("WATCH-0002") != null)
    }
}
