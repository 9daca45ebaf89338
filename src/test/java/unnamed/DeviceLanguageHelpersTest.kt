package unnamed

import android.app.Application
import android.app.Dialog
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.WindowHelper.applyWindowLayout
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Shared helpers: language list lookup, screen kind rules, dialog window placement, the thread pool. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceLanguageHelpersTest {

    @Test
    fun languageListIsParsedAndLookedUpByEverShorterTagPrefix() {
        val xml = """<languages><language key="zh-Hant" value="繁體中文"/><language key="en" value="English"/><x/></languages>"""
        val names = ConfigFileParser.parseStream(xml.byteInputStream())
        assertEquals(2, names.size)
        // "zh-hant-tw" has no entry of its own; its prefix "zh-hant" matches regardless of case.
        assertEquals("繁體中文", LanguageUtil.findLanguageName("zh-hant-tw", names))
        assertEquals("English", LanguageUtil.findLanguageName("en-us", names))
        assertNull(LanguageUtil.findLanguageName("fr-fr", names))
        assertNull(ConfigFileParser.parseFile("/no/such/hnouc_languagelist.xml"))
    }

    @Test
    @Config(qualifiers = "w1100dp-h1240dp-mdpi")
    fun anAlmostSquareScreenOfAnotherMakerCountsAsUnfoldedAndLarge() {
        val context = RuntimeEnvironment.getApplication()
        assertFalse(HonorDeviceUtil.isHonorDevice())
        assertTrue(HonorDeviceUtil.isFoldedFullScreen(context))
        // Unfolded full screen counts as a magic window unless the configuration says otherwise.
        assertEquals(1, HonorDeviceUtil.getScreenSizeType(context))
        // Large-screen rules of the vendor (tablet, fold API) only apply to its own devices.
        assertFalse(DeviceUtils.isFoldDevice())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    fun aSmallPhoneIsNeitherUnfoldedNorLargeAndItsDialogsSitAtTheBottom() {
        // Activities get a context tied to a display, as on a device (the dialog asks for its rotation).
        System.setProperty("robolectric.createActivityContexts", "true")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppContextHolder.context = activity.application
        assertFalse(HonorDeviceUtil.isFoldedFullScreen(activity))
        assertEquals(2, HonorDeviceUtil.getScreenSizeType(activity))
        val window = Dialog(activity).window!!
        window.applyWindowLayout()
        assertEquals(Gravity.BOTTOM, window.attributes.gravity)
        System.clearProperty("robolectric.createActivityContexts")
    }

    @Test
    fun theSharedPoolRunsEachTaskHandedToIt() {
        val done = CountDownLatch(3)
        repeat(3) { ThreadPools.EXECUTOR.execute { done.countDown() } }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }
}
