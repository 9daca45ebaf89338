package com.dorbebex.research.module.rn

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.module.rn.container.HnReactActivity
import com.dorbebex.research.module.rn.container.HnReactDelegate
import com.dorbebex.research.module.rn.modules.packages.HnBasePackage
import com.dorbebex.research.module.rn.modules.router.HnRouterModule
import com.dorbebex.research.startup.activity.RnToNativeTransferActivity
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File
import java.lang.ref.WeakReference
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ActivityStack
import unnamed.AppContextHolder
import unnamed.BigDataParamsCache
import unnamed.HeartRateRnModule
import unnamed.HnRnContainerService
import unnamed.ProviderRegistry
import unnamed.RouteCenter
import unnamed.RouterCore

/** The container's React host hands a bundle the base package's native modules, built while the page is created. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasePackageTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun containerPageGetsTheBaseModulesAndTheRouterModuleOpensANativePage() {
        AppContextHolder.context = app
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        ProviderRegistry.handlers.clear()
        HnRnContainerService().registerListener(HeartRateRnModule())
        app.applicationInfo.nativeLibraryDir = File(app.filesDir, "lib").apply { mkdirs() }.path
        val page = Robolectric.buildActivity(HnReactActivity::class.java,
            Intent(app, HnReactActivity::class.java).putExtra("pagePath", "rn://heartrate/weeklyDataScreen")).create().get()

        // The app's lifecycle tracker keeps the page on the activity stack, where the host finds it.
        ActivityStack.activities.add(WeakReference(page))
        val basePackage = try {
            HnReactDelegate(page, app).packages.filterIsInstance<HnBasePackage>().single()
        } finally {
            ActivityStack.activities.removeIf { it.get() === page }
        }
        val modules = basePackage.createNativeModules(ReactApplicationContext(app)).associateBy { it.name }
        assertEquals(18, modules.size)

        val path = "routerPath=/mine/weekly_report_share&key_big_data_type=weekly&key_big_data_params={\"week\":3}"
        (modules.getValue("HnRouterModule") as HnRouterModule).deeplinkToNativePage(Base64.getEncoder().encodeToString(path.toByteArray()))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(RnToNativeTransferActivity::class.java.name, started.component!!.className)
        assertTrue(started.dataString!!.contains("key_big_data_type=weekly"))
        assertFalse("the large parameters stay behind", started.dataString!!.contains("key_big_data_params"))
        assertEquals("{\"week\":3}", BigDataParamsCache.params["weekly"])
    }
}
