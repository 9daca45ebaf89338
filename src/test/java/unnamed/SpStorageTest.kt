package unnamed

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** SpUtils over MmkvStore: values written are read back, under every name of the default store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SpStorageTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        AppContextHolder.context = context
        SpUtils.spMap.clear()
    }

    @Test
    fun valuesRoundTripAndAgreementVersionReadsAsLong() {
        val sp = SpUtils.getInstance(2, "mmkv_db_info")
        sp.putString("sp_key_current_country", "DE")
        sp.putBoolean("isFirstClickPrivacyPage", true)
        sp.putLong("key_advertise_TIME", 42L)
        sp.putInt("USER_AGREEMENT_VERSION", 20240919)

        val again = SpUtils.getInstance(2, "mmkv_db_info")
        assertSame(sp, again)
        assertEquals("DE", again.getString("sp_key_current_country", ""))
        assertTrue(again.getBoolean("isFirstClickPrivacyPage", false))
        assertEquals(42L, again.getLong("key_advertise_TIME", -1L))
        // written as an Int by the privacy page, read as a Long by the sign tasks
        assertEquals(20240919L, again.getLong("USER_AGREEMENT_VERSION", -1L))

        again.remove("sp_key_current_country")
        assertEquals("none", again.getString("sp_key_current_country", "none"))
    }

    @Test
    fun defaultStoreNamesShareOneStore() {
        SpUtils.putString(SpUtils.getDefault(), "sp_key_grs_country", "CN")
        assertEquals("CN", SpUtils.cache().getString("sp_key_grs_country", ""))
        assertEquals("CN", CacheAccessor.default().getString("sp_key_grs_country", ""))
        assertSame(SpUtils.getInstance(), SpUtils.SpUtilsFactory.getInstance2(2, ""))
    }

    @Test
    fun agreementMarkedOnThePrivacyPageIsSeenByTheStart() {
        assertTrue(CacheAccessor.default().getLong(AgreementState.key(), -1L) <= 0L)
        AgreementState.markAgreed()
        // ResearchApplication and SplashJumpManager read it so
        assertTrue(CacheAccessor.default().getLong(AgreementState.key(), -1L) > 0L)
        assertTrue(SpUtils.getCache().getLong(agreementKey(), -1) > 0)
    }

    @Test
    fun sameNamedSharedPreferencesAreImportedThenCleared() {
        val legacy = context.getSharedPreferences("health_rn_prefs", Context.MODE_PRIVATE)
        legacy.edit().putString("device", "watch").putInt("count", 3).commit()

        val sp = SpUtils(2, "health_rn_prefs")

        assertEquals("watch", sp.getString("device", null))
        assertEquals(3, sp.getInt("count", 0))
        assertTrue(context.getSharedPreferences("health_rn_prefs", Context.MODE_PRIVATE).all.isEmpty())
    }
}
