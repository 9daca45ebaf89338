package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.repository.network.request.GetTokenParams
import com.dorbebex.research.library.db.module.discover.entity.DiscoverSort
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's Moshi (MoshiFactory, held by JsonHolder) reads and writes the app's beans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JsonHolderTest {
    @Before
    fun setUp() {
        AppContextHolder.application = ApplicationProvider.getApplicationContext()
    }

    @Test
    fun generatedAdapterRoundTrip() {
        val adapter = HnJsonUtil.moshi.adapter(GetTokenParams::class.java)
        assertEquals("{\"code\":\"c-1\"}", adapter.toJson(GetTokenParams("c-1")))
        assertEquals("c-2", adapter.fromJson("{\"code\":\"c-2\",\"other\":1}")!!.code)
        assertNull(adapter.fromJson("{}")!!.code)
    }

    @Test
    fun kotlinBeanWithoutGeneratedAdapterKeepsDefaults() {
        val sort = JsonUtil.parser.adapter(DiscoverSort::class.java).fromJson("{\"sorted\":true}")!!
        assertEquals(true, sort.sorted)
        assertEquals(true, sort.unsorted)
    }

    @Test
    fun listFromJsonParsesElementsAndGivesNullForBadJson() {
        val list = JsonHolder.listFromJson("[{\"code\":\"a\"},{\"code\":\"b\"}]", GetTokenParams::class.java)!!
        assertEquals(listOf("a", "b"), list.map { it.code })
        assertNull(JsonHolder.listFromJson("[{\"code\":", GetTokenParams::class.java))
        assertFalse(JsonUtil.mapToJson(mapOf("a" to null), false)!!.contains("a"))
    }
}
