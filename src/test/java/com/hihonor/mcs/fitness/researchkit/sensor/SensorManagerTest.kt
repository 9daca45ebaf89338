package com.hihonor.mcs.fitness.researchkit.sensor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.hihonor.mcs.fitness.researchkit.sensor.service.ServiceProxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SensorManagerTest {
    @After
    fun unbind() = unbindHealthApp()

    @Test
    fun bindsTheHealthAppAndListsTheConnectedWatch() {
        val standIn = installHealthApp()
        bindHealthApp()
        val devices = SensorManager.getInstance().deviceProvider.connectedDevices
        assertTrue(devices.isSuccess)
        val watch = devices.data.single()
        assertEquals("WATCH-0001", watch.id)
        assertEquals(standIn.watch.softwareVersion, watch.softwareVersion)
        assertTrue(watch.connected)
        assertTrue(SensorManager.getInstance().deviceProvider.hasConnectedDevices().data)
        assertEquals(standIn.apiLevel, SensorManager.getInstance().deviceProvider.researchKitApiLevel.data)
    }

    @Test
    fun aHealthAppWithAnotherSignatureIsNotBound() {
        installHealthApp(certificate = "someone else".toByteArray())
        bindHealthApp()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Nothing bound: the device manager is missing, so the kit answers error 1 (no reply).
        assertEquals(null, ServiceProxy.getInstance(app).sendDeviceCmd("WATCH-0001", (2001 shl 8) or 2, ""))
        val devices = SensorManager.getInstance().deviceProvider.connectedDevices
        assertFalse(devices.isSuccess)
        assertEquals(2002, SensorManager.getInstance().deviceProvider.hasConnectedDevices().errorCode)
    }
}
