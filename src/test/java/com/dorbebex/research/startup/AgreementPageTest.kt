package com.dorbebex.research.startup

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.network.TestNetwork
import com.hihonor.library.base.helper.PrivacyBean
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppContextHolder
import unnamed.PrivacyUrlBuilder

/** An agreement's page, at the URL the app builds for it, from the agreement host (the stand-in here). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementPageTest {
    private fun fetch(argNo: Int): Pair<Int, String> {
        AppContextHolder.context = ApplicationProvider.getApplicationContext<Application>()
        val bean = PrivacyBean<String>().also { it.argNo = argNo; it.host = TestNetwork.backend.url().trimEnd('/') }
        val connection = URL(PrivacyUrlBuilder(bean).buildAgreementUrl()).openConnection() as HttpURLConnection
        return connection.responseCode to (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).bufferedReader().readText()
    }

    @Test
    fun agreementPageHoldsItsTitleAndAnUnknownOneIsNotFound() {
        val (status, html) = fetch(1540)
        assertEquals(200, status)
        assertTrue(html, html.contains("<h1>Research User Agreement</h1>"))
        assertEquals(404, fetch(1541).first)
    }
}
