package com.dorbebex.research.module.rn

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.algorithm.bloodpressure.BPAlgRet
import com.dorbebex.research.module.rn.modules.research.HnResearchBloodPressureModule
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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
}
