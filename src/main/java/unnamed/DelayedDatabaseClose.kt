/*
 * Suspends for 500 ms, then closes this Room database.
 */
package unnamed

import androidx.room.RoomDatabase
import kotlinx.coroutines.delay

suspend fun RoomDatabase.delayedDatabaseClose() {
    delay(500L)
    close()
}
