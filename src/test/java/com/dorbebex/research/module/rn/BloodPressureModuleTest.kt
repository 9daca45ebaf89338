package com.dorbebex.research.module.rn

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.algorithm.bloodpressure.BPAlgRet
import com.dorbebex.research.module.rn.modules.research.HnResearchBloodPressureModule
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.hihonor.health.standin.HealthDataStandIn
import com.hihonor.mcs.fitness.health.data.SampleData
import com.hihonor.mcs.fitness.researchkit.sensor.installHealthApp
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.BloodPressureRnModule

/** The BP plugin's own package: its module hands a bundle's calibration calls to the BP algorithm. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BloodPressureModuleTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun call(method: (Promise) -> Unit): Any? {
        val answered = CountDownLatch(1)
        var result: Any? = null
        method(PromiseImpl({ args -> result = args.firstOrNull(); answered.countDown() }, { answered.countDown() }))
        assertTrue("the promise is answered", answered.await(20, TimeUnit.SECONDS))
        return result
    }

    @Test
    fun bpPluginsModuleCallsTheCalibrationAlgorithm() {
        val module = BloodPressureRnModule().packages.single().createNativeModules(ReactApplicationContext(app))
            .single() as HnResearchBloodPressureModule
        val tester = JavaOnlyMap.of("age", 40, "gender", 1, "height", 175, "weight", 70)
        assertEquals(BPAlgRet.SUCCESS.code, call { module.initCalibrationTool(tester, it) })
        assertNull("no calibration round yet: no parameters", call { module.getCalibrationParam(120, 80, it) })
        module.clearCalibrationTool()
    }

    @Test
    fun nonMedicationDataTakesTheDaysLatestStepsFromTheHealthStoreAndZeroForEmptyQueries() {
        val module = BloodPressureRnModule().packages.single().createNativeModules(ReactApplicationContext(app))
            .single() as HnResearchBloodPressureModule
        AppContextHolder.context = app
        installHealthApp()
        val day = 1_700_000_000_000L
        fun steps(at: Long, sum: Int) = SampleData(212, at, at).apply { putInteger("sumValue", sum) }
        HealthDataStandIn.store().clear()
        try {
            listOf(steps(day + 7_200_000, 4321), steps(day + 3_600_000, 1200), steps(day + 86_400_000, 9999))
                .forEach(HealthDataStandIn.store()::add)
            val answer = call { module.getNonMedicationData(day.toString(), it) } as ReadableMap
            assertEquals("the day's last step total", 4321, answer.getInt("hourData"))
            assertEquals(0, answer.getInt("pressureData"))
            assertEquals(0, answer.getInt("strengthData"))
            assertEquals(0, answer.getInt("sleepData"))
            assertEquals(0, answer.getInt("bloodData"))
        } finally {
            HealthDataStandIn.store().clear()
        }
    }
}
