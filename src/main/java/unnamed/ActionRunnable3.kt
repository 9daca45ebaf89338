/*
 * Runs one of five actions on a target chosen by an integer code: collapsing a toolbar's action
 * view, closing an image reader proxy, purging rows marked deleted from four statistics tables,
 * resizing a dialog's scroll area, or calling h on a screen container. The target is cast
 * according to the code, so a code paired with the wrong target type fails with a cast exception
 * when run.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import androidx.appcompat.widget.Toolbar
import androidx.camera.core.SafeCloseImageReaderProxy
import com.dorbebex.research.library.widget.dialog.CommonTitleAndBottomDialog
import com.swmansion.rnscreens.ScreenContainer

class ActionRunnable3(val target: Any, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> (target as Toolbar).collapseActionView()

            1 -> (target as SafeCloseImageReaderProxy).safeClose()

            2 -> { // 清理已标删数据
                val statHandler = target as StatSqliteHandler
                val startNanos = SystemClock.elapsedRealtimeNanos()
                val dbHelper = statHandler.dbHelper
                val database: SQLiteDatabase = dbHelper.getDatabase(true)
                // All four deletes share one transaction, so the tables are purged together or, if
                // any delete throws, none of the deletions is kept.
                database.beginTransaction()
                try {
                    val deletedEvents = database.delete("statEvents", "_dataState = 1", null)
                    val deletedReports = database.delete("statReports", "_dataState = 1", null)
                    val deletedNetSends = database.delete("statNetSends", "_dataState = 1", null)
                    val deletedProcesses = database.delete("statProcess", "_dataState = 1", null)
                    StatLog.debug(
                        "StatSqliteHandler",
                        "doClearDeletableStats spendTime=" + TimeUtils.elapsedSince(startNanos) + ",num=(" + deletedEvents +
                            "," + deletedReports + "," + deletedNetSends + "," + deletedProcesses + ")"
                    )
                    database.setTransactionSuccessful()
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached, and the
                    // helper is released even when a delete fails.
                    database.endTransaction()
                    dbHelper.release()
                }
            }

            3 -> CommonTitleAndBottomDialog.updateScrollHeightByContainer((target as CommonTitleAndBottomDialog))
            else -> (target as ScreenContainer).h()
        }
    }
}
