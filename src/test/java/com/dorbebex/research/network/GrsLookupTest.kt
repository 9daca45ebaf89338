package com.dorbebex.research.network

import android.app.Application
import com.hihonor.framework.network.grs.GrsBaseInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ApmVendor
import unnamed.AppContextHolder
import unnamed.HnGrsManager
import unnamed.HostType
import unnamed.Region
import unnamed.SpUtils

/** The country-to-server lookup through the GRS stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GrsLookupTest {
    @After
    fun tearDown() {
        System.clearProperty("grs.support.countries")
        HnGrsManager.supportCountryList.clear()
    }

    @Test
    fun serviceKeysResolveToTheConfiguredServer() {
        val root = TestNetwork.wire()
        val hosts = HnGrsManager.getGrsUrls(true)
        assertEquals(TestNetwork.backend.url(), root)
        // Each service key has its own base URL on the server.
        assertEquals(root + "plugin/", hosts[ApmVendor.PLUGIN.key()])
        assertEquals(root + "bi/", hosts[ApmVendor.BI.key()])
        assertEquals(root, HnGrsManager.getGrsUrl(ApmVendor.ROOT))
        // POINTS and NPS always take the local production hosts, whatever GRS gave.
        assertEquals(AppContextHolder.context.getString(com.dorbebex.research.R.string.prd_points_url), hosts[ApmVendor.POINTS.key()])
        assertEquals(HostType.HONOR_HOST, HnGrsManager.getHostType(root))
        assertEquals(HostType.OTHER_HOST, HnGrsManager.getHostType(hosts.getValue(ApmVendor.PLUGIN.key())))
        assertEquals(HostType.OTHER_HOST, HnGrsManager.getHostType("https://elsewhere.example.invalid/"))
    }

    @Test
    fun serviceAreaComesFromTheBundledRouteConfigAndSetsTheCnFlag() {
        TestNetwork.wire()
        assertEquals(Region.EUROPE, HnGrsManager.getAreaByCountry("DE"))
        assertEquals("Europe", SpUtils.getInstance().getString("sp_key_current_area_DE", ""))
        assertEquals(Region.UNKNOWN, HnGrsManager.getAreaByCountry("ZZ"))
        HnGrsManager.updateServerCountry("CN")
        assertEquals(true, AppContextHolder.isCnVersion)
        HnGrsManager.updateServerCountry("BR")
        assertEquals(Region.ASIA_AFRICA_LATIN, AppContextHolder.region)
        assertEquals(false, AppContextHolder.isCnVersion)
    }

    @Test
    fun supportedCountriesComeFromGrsAndChinaAlwaysPasses() {
        TestNetwork.wire()
        // The lookup server's list holds the country this machine reports.
        assertTrue(HnGrsManager.isSupportedCountry(GrsBaseInfo(AppContextHolder.context).issueCountry))
        HnGrsManager.supportCountryList.clear()
        System.setProperty("grs.support.countries", "DE,FR")
        assertTrue(HnGrsManager.isSupportedCountry("CN"))
        assertTrue(HnGrsManager.isSupportedCountry("FR"))
        assertFalse(HnGrsManager.isSupportedCountry("US"))
    }
}
