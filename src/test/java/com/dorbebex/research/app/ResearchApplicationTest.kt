package com.dorbebex.research.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.RouterCore
import unnamed.RouterProvider

/** The program's start: the manifest's Application runs its onCreate (router, WorkManager, agreement tables). */
@RunWith(RobolectricTestRunner::class)
class ResearchApplicationTest {
    @Test
    fun applicationFromTheManifestStarts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is ResearchApplication)
        assertTrue(RouterProvider.hasInit && RouterCore.hasInit)
        // Throws IllegalStateException when onCreate did not initialise WorkManager.
        WorkManager.getInstance(app)
    }
}
