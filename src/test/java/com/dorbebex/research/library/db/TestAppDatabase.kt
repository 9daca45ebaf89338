package com.dorbebex.research.library.db

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Room's multi-instance invalidation service for the test host, and a fresh app database per test. */
object TestAppDatabase {
    /** The databases' multi-instance invalidation binds Room's own service, served here in-process. */
    fun bindInvalidationService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val service = Robolectric.setupService(MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MultiInstanceInvalidationService::class.java), service.onBind(Intent()))
    }

    /** Closes the app database and drops its instance, so the next getInstance() opens a new one. */
    fun reset() {
        HnAppDataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let { field ->
            (field.get(null) as HnAppDataBase?)?.close()
            field.set(null, null)
        }
    }
}
