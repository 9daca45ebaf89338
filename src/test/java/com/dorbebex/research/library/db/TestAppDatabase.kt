package com.dorbebex.research.library.db

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import androidx.room.RoomDatabase
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.HnMessageDataBase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Room's multi-instance invalidation service for the test host, and a fresh app (or research) database per test. */
object TestAppDatabase {
    /** The databases' multi-instance invalidation binds Room's own service, served here in-process. */
    fun bindInvalidationService() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val service = Robolectric.buildService(MultiInstanceInvalidationService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, MultiInstanceInvalidationService::class.java), service.get().onBind(Intent()))
        dropUnboundConnections()
        service.create()
    }

    /**
     * A database that an earlier test's late background work opened before the bind was handed no
     * binder; its queued connection (or, once closed, its disconnection) fails on the main thread
     * and is dropped here.
     */
    private fun dropUnboundConnections() {
        for (attempt in 0 until 10) {
            try {
                shadowOf(Looper.getMainLooper()).idle()
                break
            } catch (e: NullPointerException) {
                continue
            }
        }
    }

    /** Closes the app database and drops its instance, so the next getInstance() opens a new one. */
    fun reset() = closeInstance(HnAppDataBase::class.java)

    /** The same for the per-user research database. */
    fun resetResearchDataBase() = closeInstance(ResearchDataBase::class.java)

    /** The same for the message centre's database. */
    fun resetMessageDataBase() = closeInstance(HnMessageDataBase::class.java)

    private fun closeInstance(database: Class<out RoomDatabase>) {
        database.getDeclaredField("instance").apply { isAccessible = true }.let { field ->
            // Opened first: a close that meets a background open half-way deadlocks inside Room.
            (field.get(null) as RoomDatabase?)?.run { openHelper.writableDatabase; close() }
            field.set(null, null)
        }
        dropUnboundConnections()
    }
}
