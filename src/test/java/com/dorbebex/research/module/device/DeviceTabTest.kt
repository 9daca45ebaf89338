package com.dorbebex.research.module.device

import android.app.Application
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.health.library.account.TestSignIn.await
import com.dorbebex.research.R
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.main.MainUIActivity
import com.dorbebex.research.module.device.display.adapter.DeviceProjectAdapter
import com.dorbebex.research.module.device.display.adapter.PopularDeviceAdapter
import com.dorbebex.research.module.device.display.view.DeviceTabFragment
import com.dorbebex.research.network.TestNetwork
import com.hihonor.health.standin.HealthAppStandIn
import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager
import com.hihonor.mcs.fitness.researchkit.sensor.connectWatch
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountApi
import unnamed.DeviceApi
import unnamed.HealthDeviceProxy

/** Tab 2 of the main screen, built by its route as MainUIActivity does: the bound watch, or the server's recommended devices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceTabTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var standIn: HealthAppStandIn

    @Before
    fun start() {
        TestSignIn.start(DeviceApi::class.java, AccountApi::class.java)
        standIn = connectWatch()
    }

    @After
    fun stop() {
        TestSignIn.signOut()
        TestAppDatabase.reset()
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
        await { tab.text(R.id.tv_connect_device_name) == standIn.watch.name }
        assertEquals("Connected", tab.text(R.id.tv_connect_device_state))
        await { tab.text(R.id.tv_connect_device_battery) == "64%" }
        await { tab.text(R.id.rb_second_device_button) == "Bands" }
        assertEquals("Watches", tab.text(R.id.rb_device_button))

        standIn.setConnected(false)
        await { tab.text(R.id.tv_connect_device_state) == "Disconnected" }
        // The connect button opens the health app's connect page.
        while (shadowOf(app).nextStartedActivity != null) Unit
        tab.requireView().findViewById<android.view.View>(R.id.btn_retry_connect)!!.performClick()
        val connect = shadowOf(app).nextStartedActivity
        assertEquals("com.hihonor.health.path.DirectJumpActivity", connect.component!!.className)
        standIn.setConnected(true)
    }

    /** The watch's Bluetooth name names its product (the model and four characters), whose studies show as cards. */
    @Test
    fun aBoundWatchShowsItsProductsStudiesAsCards() {
        TestSignIn.signIn()
        val tab = openTab()
        val cards = tab.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_device_project_list)!!
        await { (cards.adapter as? DeviceProjectAdapter)?.data?.size == 2 }
        assertEquals(listOf("Heart rhythm study", "Blood pressure study"), (cards.adapter as DeviceProjectAdapter).data.map { it.name })
        assertEquals(android.view.View.VISIBLE, cards.visibility)
    }

    /**
     * The start reads the watch on several threads at once (its connect, its sync, the tab's load),
     * and each read registers the app for the watch's notices: the battery notice still reaches the tab.
     */
    @Test
    fun theWatchsBatteryNoticeReachesTheTabAfterTheStartsLoads() {
        TestSignIn.signIn()
        val tab = openTab()
        await { tab.text(R.id.tv_connect_device_battery) == "80%" }
        repeat(20) {
            // As at a fresh start: the kit holds no registration yet.
            SensorManager.getInstance().basicAbilitiesProvider.unRegisterDeviceNotifyListener(standIn.watch.id)
            (1..8).map { thread { runBlocking { HealthDeviceProxy.loadConnectDevice() } } }.forEach { it.join() }
        }
        standIn.notifyDevice(264, "{\"type\":264,\"errorCode\":0,\"data\":{\"percent\":42}}")
        await { tab.text(R.id.tv_connect_device_battery) == "42%" }
    }

    @Test
    fun signedOutTheTabShowsTheServersRecommendedDevices() {
        val tab = openTab()
        val banner = tab.requireView().findViewById<Banner<*, *>>(R.id.device_banner)!!
        await { (banner.adapter?.realCount ?: 0) == 1 }
        // The banner's picture is the one the server serves, on its own address.
        assertEquals(TestNetwork.backend.url() + "images/placeholder.png", (banner.adapter as PopularDeviceAdapter).getData(0).url)
        // Signed out, the connect button asks for the sign-in first.
        while (shadowOf(app).nextStartedActivity != null) Unit
        tab.requireView().findViewById<android.view.View>(R.id.btn_retry_connect)!!.performClick()
        TestSignIn.signInPageStarted()
    }

    /** A tab that is gone is no longer told of sign-in and sign-out. */
    @Test
    fun aRemovedTabNoLongerListensToTheAccount() {
        val tab = openTab()
        // Removed once its loads have shown, so none is left running into the next case.
        await { (tab.requireView().findViewById<Banner<*, *>>(R.id.device_banner)!!.adapter?.realCount ?: 0) == 1 }
        tab.parentFragmentManager.beginTransaction().remove(tab).commitNow()
        val listeners = HnAccountManager::class.java.getDeclaredField("mLoginListenerList").apply { isAccessible = true }.get(HnAccountManager) as List<*>
        assertFalse("the removed tab is still a login listener", tab in listeners)
    }
}
