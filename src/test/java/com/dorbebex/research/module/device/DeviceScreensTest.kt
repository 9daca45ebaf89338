package com.dorbebex.research.module.device

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.health.library.account.TestSignIn.await
import com.dorbebex.research.R
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.main.MainUIActivity
import com.dorbebex.research.module.device.display.adapter.DevProductListAdapter
import com.dorbebex.research.module.device.display.view.DevProductDetailActivity
import com.dorbebex.research.module.device.display.view.DevProductListFragment
import com.dorbebex.research.module.device.display.view.DeviceProjectActivity
import com.dorbebex.research.network.TestNetwork
import com.hihonor.health.standin.HealthAppStandIn
import com.hihonor.mcs.fitness.researchkit.sensor.connectWatch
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.AccountApi
import unnamed.CommonBottomTipDialog
import unnamed.DeviceApi
import unnamed.ResearchStack
import unnamed.Router
import unnamed.SpUtils

/** The device screens the tab leads to: a product's detail with its buy action, and a device study's measurement switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var standIn: HealthAppStandIn
    private val bpStudy = "00000000000001891426508183048192"
    private val heartRhythmStudy = "00000000000001848551712063885312"

    @Before
    fun start() {
        TestSignIn.start(DeviceApi::class.java, AccountApi::class.java)
        standIn = connectWatch()
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    /** The pages a test builds, destroyed after it as the system would, so none stays on the app's stack. */
    private val pages = mutableListOf<ActivityController<*>>()

    private fun <T : android.app.Activity> ActivityController<T>.kept(): ActivityController<T> = also { pages += it }

    @After
    fun stop() {
        pages.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestAppDatabase.reset()
    }

    @Test
    fun aProductInThePagerOpensItsDetailWhoseBuyButtonOpensTheMallPage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).kept().setup().get()
        val tab = MainUIActivity.createTabFragment(host.supportFragmentManager, 2, "/device/device_tab_fragment", "30", "30.00")
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab, "2").commitNow()
        var list: RecyclerView? = null
        await {
            list = tab.childFragmentManager.fragments.filterIsInstance<DevProductListFragment>()
                .firstOrNull { it.arguments?.getInt("type") == 0 }
                ?.view?.findViewById(R.id.rv_device_product_list)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        val adapter = list!!.adapter as DevProductListAdapter
        val holder = adapter.onCreateViewHolder(list!!, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        holder.itemView.performClick()

        val detailIntent = shadowOf(app).nextStartedActivity
        assertEquals(DevProductDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(DevProductDetailActivity::class.java, detailIntent).kept().setup().get()
        assertEquals("Research Watch", detail.mToolbar!!.title)
        assertEquals("A watch for the heart rhythm and blood pressure studies",
            detail.findViewById<android.widget.TextView>(R.id.tv_tip_content)!!.text.toString())
        // The mall app is not installed here, so the product's own web page (on the server) opens.
        detail.findViewById<View>(R.id.tv_buy_device)!!.performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(TestNetwork.backend.url() + "web/product.html?prdId=10086", web.getStringExtra("key_web_url"))
    }

    private fun openProject(study: String = bpStudy): DeviceProjectActivity {
        Router.getInstance().build("/device/device_detail_project").apply {
            extras.putString("project_id", study)
            extras.putString("fromType", "DEVICE")
        }.navigation(null, null)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(DeviceProjectActivity::class.java, intent).kept().setup().get()
    }

    @Test
    fun theMeasurementSwitchIsRefusedWithoutAJoinedStudyAndSentToTheWatchOnceJoined() {
        SpUtils.getInstance().putInt("study$bpStudy", 0)
        val refused = openProject()
        assertEquals(bpStudy, refused.projectId)
        val sent = standIn.watch.received.size
        // The switch setting (the watch's tlv_4002); the app's other commands may reach the watch meanwhile.
        fun settingSent() = synchronized(standIn.watch) { standIn.watch.received.drop(sent).any { it.contains("\"inputFile\":\"tlv_4002\"") } }
        val switch = refused.findViewById<View>(R.id.cv_project_switch)!!
        await { switch.isEnabled }
        switch.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is CommonBottomTipDialog)
        assertFalse(settingSent())

        SpUtils.getInstance().putInt("study$bpStudy", 1)
        val joined = openProject()
        val joinedSwitch = joined.findViewById<View>(R.id.cv_project_switch)!!
        await { joinedSwitch.isEnabled }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        joinedSwitch.performClick()
        await { settingSent() }
        assertEquals(View.VISIBLE, joined.findViewById<View>(R.id.hv_project_mode)!!.visibility)
        assertFalse(joined.isFinishing)
    }

    /** The study the test account joined (as Home shows it) reads joined on its device page, asked of the server. */
    @Test
    fun theProjectPageAsksTheServerWhetherTheStudyIsJoined() {
        // The research kit as the start after the agreement sets it up; its requests carry the signed-in account.
        TestSignIn.signIn()
        ResearchStack.initResearchStack(app, true)
        try {
            SpUtils.getInstance().remove("study$heartRhythmStudy")
            val page = openProject(heartRhythmStudy)
            await { page.mViewModel.joinStateFlow.value != null }
            assertEquals(1, page.mViewModel.joinStateFlow.value)
        } finally {
            TestSignIn.signOut()
        }
    }
}
