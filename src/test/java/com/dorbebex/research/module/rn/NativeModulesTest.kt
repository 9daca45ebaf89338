package com.dorbebex.research.module.rn

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.module.rn.modules.apk.HnAppModule
import com.dorbebex.research.module.rn.modules.common.MagicHostModule
import com.dorbebex.research.module.rn.modules.log.HnLogModule
import com.dorbebex.research.module.rn.modules.store.HnStoreModule
import com.dorbebex.research.network.TestNetwork
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The native modules as a bundle calls them: built in the app's React context, answering through a Promise. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeModulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var context: ReactApplicationContext

    @Before
    fun wire() {
        TestNetwork.wire()
        context = ReactApplicationContext(app)
    }

    /** What the module resolves its promise with (the JS side's await). */
    private fun call(method: (Promise) -> Unit): Any? {
        val answered = CountDownLatch(1)
        var result: Any? = null
        method(PromiseImpl({ args -> result = args.firstOrNull(); answered.countDown() }, { answered.countDown() }))
        val end = System.currentTimeMillis() + 20_000
        while (!answered.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result
    }

    @Test
    fun storeKeepsValuesPerUser() {
        val store = HnStoreModule(context)
        assertEquals(0, call { store.setSimpleData("user1", "lastPage", "weekly", it) })
        assertEquals("weekly", call { store.getSimpleData("user1", "lastPage", it) })
        assertEquals("another user's value is apart", "", call { store.getSimpleData("user2", "lastPage", it) })
    }

    @Test
    fun logMasksAllButTheTail() {
        val masked = call { HnLogModule(context).desensitization(4, "13812345678", it) } as String
        assertTrue(masked.endsWith("5678"))
        assertFalse(masked.contains("1381234"))
    }

    @Test
    fun hostConstantsDescribeTheApp() {
        val constants = MagicHostModule(context).constants
        assertEquals("Android", constants["os"])
        assertEquals("en", constants["language"])
        assertFalse("no activity: no layout keys", constants.containsKey("isLandscape"))
    }

    @Test
    fun appModuleCountsOnlyEnabledInstalledApps() {
        listOf("com.example.on" to true, "com.example.off" to false).forEach { (name, on) ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = on }
            })
        }
        val module = HnAppModule(context)
        assertEquals(true, call { module.checkAppInstalled("com.example.on", it) })
        assertEquals("installed but disabled", false, call { module.checkAppInstalled("com.example.off", it) })
        assertEquals(false, call { module.checkAppInstalled("com.example.absent", it) })
    }
}
