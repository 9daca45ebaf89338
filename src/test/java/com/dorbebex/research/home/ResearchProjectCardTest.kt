package com.dorbebex.research.home

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.R
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.home.display.adapter.ResearchProjectListAdapter
import com.dorbebex.research.module.home.display.model.ProjectBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import unnamed.HealthDeviceProxy
import com.hihonor.mcs.fitness.researchkit.sensor.unbindHealthApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.dorbebex.research.network.TestNetwork
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.hihonor.honorid.standin.SignInStandIn
import kotlinx.coroutines.runBlocking
import unnamed.AccountApi
import unnamed.AppContextHolder
import unnamed.ResearchApiService
import unnamed.RouteCenter
import unnamed.RouteMeta
import unnamed.RouteType
import unnamed.RouterCore

/** A study card on the home tab: its button's label and where a tap on it goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResearchProjectCardTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val bp = "00000000000001891426508183048192"
    private val heartRate = "00000000000001848551712063885312"
    private val rnContainer = "/rn_container_module/rn_container_activity"

    @Before
    fun initRouter() {
        AppContextHolder.context = app
        AppContextHolder.application = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        // The RN container (HnReactActivity) is not in the build; a plain page stands at its route.
        RouteCenter.routes[rnContainer] = RouteMeta(rnContainer, AppCompatActivity::class.java.name, RouteType.ACTIVITY)
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    }

    /** Binds one card and taps its button; returns the page the tap started, if any. */
    private fun tap(project: ProjectBean): Pair<String, Intent?> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ResearchProjectListAdapter(null)
        adapter.submitList(listOf(project))
        shadowOf(Looper.getMainLooper()).idle()
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        val button = holder.dataBinding!!.btnAdd
        button.performClick()
        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 5_000
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity
        }
        return button.text.toString() to started
    }

    @Test
    fun joiningTheBpStudyOpensItsAuthorisationPageInTheRnContainer() {
        val (label, started) = tap(ProjectBean(projectId = bp, name = "Blood pressure study", joinState = 0))
        assertEquals(app.getString(R.string.add_project_btn_v1), label)
        assertEquals("rn://bloodpressure/authWebViewScreen", started!!.getStringExtra("pagePath"))
        assertEquals(bp, started.getStringExtra("projectId"))
    }

    @Test
    fun aJoinedHeartRateStudyOpensItsCharts() {
        val (label, started) = tap(ProjectBean(projectId = heartRate, name = "Heart rate study", joinState = 1))
        assertEquals(app.getString(R.string.detail_btn), label)
        assertEquals("rn://heartrate/heartrateChartsScreen", started!!.getStringExtra("pagePath"))
    }

    @Test
    fun aJoinedBpStudyWithoutAWatchOpensTheNoCalibrationPage() {
        TestNetwork.wire(ResearchApiService::class.java)
        // Earlier tests in this JVM may have left the health app's services bound and a watch loaded.
        unbindHealthApp()
        HealthDeviceProxy.releaseDevices()
        val (label, started) = tap(ProjectBean(projectId = bp, name = "Blood pressure study", joinState = 1))
        assertEquals(app.getString(R.string.detail_btn), label)
        assertEquals("rn://bloodpressure/bloodPressureNoCalibScreen", started!!.getStringExtra("pagePath"))
        assertEquals("", started.getStringExtra("deviceId"))
    }

    @Test
    fun signedInTheRiskSurveyComesFirstAndAHypertensiveUserWithoutAWatchCalibrates() {
        TestNetwork.wire(AccountApi::class.java, ResearchApiService::class.java)
        val answers = TestNetwork.backend.collection("questionnaireAnswers")
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        TestAppDatabase.bindInvalidationService()
        runBlocking { HnAccountManager.init(null) }
        TestSignIn.signIn()
        try {
            val joined = ProjectBean(projectId = bp, name = "Blood pressure study", joinState = 1)
            assertEquals("rn://bloodpressure/riskAssessmentSurveyScreen", tap(joined).second!!.getStringExtra("pagePath"))

            answers.add(mutableMapOf("userId" to HnAccountManager.accountModel.value!!.userId!!, "projectId" to bp, "questionnaireType" to 0L,
                "questionnaireAnswer" to mapOf("questions" to listOf(mapOf("questionNo" to "01", "choiceInfos" to listOf(mapOf("choiceNo" to "01")))))))
            assertEquals("rn://bloodpressure/calibrationProceduceScreen", tap(joined).second!!.getStringExtra("pagePath"))
        } finally {
            answers.clear()
            TestSignIn.signOut()
        }
    }

    @Test
    fun offlineATapOnlySaysSo() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val (_, started) = tap(ProjectBean(projectId = bp, name = "Blood pressure study", joinState = 0))
        assertNull(started)
        assertEquals(app.getString(R.string.hn_network_disconnect_and_check), ShadowToast.getTextOfLatestToast())
    }
}
