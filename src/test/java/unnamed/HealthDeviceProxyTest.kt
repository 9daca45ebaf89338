package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.deviceservice.CommandParams
import com.hihonor.health.standin.HealthAppStandIn
import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager
import com.hihonor.mcs.fitness.researchkit.sensor.installHealthApp
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener
import com.hihonor.mcs.fitness.researchkit.sensor.unbindHealthApp
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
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
        SensorManager.initContext(app)
        standIn = installHealthApp()
        HealthDeviceProxy.initService()
        waitFor { HealthDeviceProxy.stateRef.get() == HealthDeviceProxy.LoadState.LOAD_SUCCESS }
    }

    @After
    fun stop() {
        unbindHealthApp()
        HealthDeviceProxy.releaseDevices()
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    private fun battery(deviceId: String) =
        CommandParams(deviceId, 0x01.toByte(), 0x08.toByte(), "tlv_battery_req", "tlv_battery_result")

    @Test
    fun loadsTheWatchReadsItsBatteryAndTracksItsState() {
        val device = HealthDeviceProxy.getCurrentDevice()!!
        assertEquals("WATCH-0001", device.id)
        assertEquals(standIn.watch.softwareVersion, device.softwareVersion)

        standIn.watch.batteryPercent = 42
        val answer = HealthDeviceProxy.sendDeviceCmd(battery(device.id), null)
        assertEquals("{\"state\":0,\"percent\":42}", HealthDeviceProxy.parseResponse(answer, "tlv_battery_result"))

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
    fun aCommandTheWatchCannotAnswerFailsAndASecondMissIsNotRetried() {
        val device = HealthDeviceProxy.getCurrentDevice()!!
        val query = CommandParams(device.id, 65, 2, "tlv_bp_settings_req", "tlv_bp_settings_data")
        val answer = HealthDeviceProxy.sendDeviceCmd(query, "{}")
        assertFalse(answer!!.isSuccess)
        assertNull(HealthDeviceProxy.parseResponse(answer, query.xmlOutputFile))
        // A set command stores its data, and the query then answers it.
        val set = CommandParams(device.id, 65, 1, "tlv_bp_settings_data", "tlv_result")
        assertEquals("{\"errorCode\":100000}",
            HealthDeviceProxy.parseResponse(HealthDeviceProxy.sendDeviceCmd(set, "{\"x\":1}"), "tlv_result"))
        assertEquals("{\"x\":1}", HealthDeviceProxy.parseResponse(HealthDeviceProxy.sendDeviceCmd(query, "{}"), "q"))

        assertNull(HealthDeviceProxy.recordFailedDevice("WATCH-0002"))
        assertEquals(true, HealthDeviceProxy.recordFailedDevice("WATCH-0002") != null)
    }
}
