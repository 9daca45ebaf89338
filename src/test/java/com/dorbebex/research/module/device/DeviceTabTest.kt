package com.dorbebex.research.module.device

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.R
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.main.MainUIActivity
import com.dorbebex.research.module.device.display.view.DeviceTabFragment
import com.dorbebex.research.network.TestNetwork
import com.hihonor.health.standin.HealthAppStandIn
import com.hihonor.honorid.standin.SignInStandIn
import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager
import com.hihonor.mcs.fitness.researchkit.sensor.bindHealthApp
import com.hihonor.mcs.fitness.researchkit.sensor.installHealthApp
import com.youth.banner.Banner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountApi
import unnamed.AppContextHolder
import unnamed.DeviceApi
import unnamed.HealthDeviceProxy
import unnamed.RouteCenter
import unnamed.RouterCore

/** Tab 2 of the main screen, built by its route as MainUIActivity does: the bound watch, or the server's recommended devices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var standIn: HealthAppStandIn

    @Before
    fun start() {
        TestNetwork.wire(DeviceApi::class.java, AccountApi::class.java)
        AppContextHolder.application = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        RouteCenter.providers.clear()
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        TestAppDatabase.bindInvalidationService()
        TestAppDatabase.reset()
        runBlocking { HnAccountManager.init(null) }
        SensorManager.initContext(app)
        standIn = installHealthApp()
        bindHealthApp()
        if (HealthDeviceProxy.stateRef.get() == HealthDeviceProxy.LoadState.INIT) HealthDeviceProxy.initService()
        await { runBlocking { HealthDeviceProxy.loadConnectDevice() }?.connected == true }
    }

    @After
    fun stop() {
        if (HnAccountManager.isLogin()) {
            HnAccountManager.clearLoginCache()
            await { !HnAccountManager.isLogin() }
        }
        TestAppDatabase.reset()
    }

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun openTab(): DeviceTabFragment {
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = MainUIActivity.createTabFragment(host.supportFragmentManager, 2, "/device/device_tab_fragment", "30", "30.00")
        assertTrue("tab 2 is $tab", tab is DeviceTabFragment)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab, "2").commitNow()
        return tab as DeviceTabFragment
    }

    private fun DeviceTabFragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun signedInTheTabShowsTheBoundWatchItsStateAndBatteryAndTheProductPages() {
        TestSignIn.signIn()
        standIn.watch.batteryPercent = 64
        val tab = openTab()
        await { tab.text(R.id.tv_connect_device_name) == "Research Watch" }
        assertEquals("Connected", tab.text(R.id.tv_connect_device_state))
        await { tab.text(R.id.tv_connect_device_battery) == "64%" }
        await { tab.text(R.id.rb_second_device_button) == "Bands" }
        assertEquals("Watches", tab.text(R.id.rb_device_button))

        standIn.setConnected(false)
        await { tab.text(R.id.tv_connect_device_state) == "Disconnected" }
        standIn.setConnected(true)
    }

    @Test
    fun signedOutTheTabShowsTheServersRecommendedDevices() {
        val tab = openTab()
        val banner = tab.requireView().findViewById<Banner<*, *>>(R.id.device_banner)!!
        await { (banner.adapter?.realCount ?: 0) == 1 }
    }
}
