package com.dorbebex.research

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The build hands Robolectric the app's manifest and the resource APK that aapt made. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildWiringTest {
    @Test
    fun manifestAndResourcesReachTheRuntime() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("com.dorbebex.research", context.packageName)
        assertEquals("Research", context.getString(R.string.app_name))
    }
}
