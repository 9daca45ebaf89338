/*
 * Inserts one week of sample blood-pressure readings for the signed-in user, once per user. A
 * per-user preference flag marks completion, and a shared mutex keeps concurrent runs from
 * inserting twice. Runs that find the mutex held return at once, and the flag is read again after
 * locking. Each of the seven days gets two readings, with values from that weekday's row of a
 * shared table and times from a shared start-time helper. Errors while building or inserting are
 * logged and leave the flag unset, so a later run tries again.
 */
package unnamed

import android.os.SystemClock
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.library.dc.ResearchDataBase
import com.dorbebex.research.library.dc.entity.NormalBloodPressureEntity
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope

internal class GenerateBpDemoDataCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AppLogger.logInfo("DemoManager", "generateBpDemoData start")
        // A null id becomes empty, so both cases are treated as no user.
        val uid = HnAccountManager.getUserId() ?: ""
        if (uid.isEmpty()) {
            AppLogger.logInfo("DemoManager", "generateBpDemoData, uid is error")
            return
        }
        // The key includes the uid, so each account generates its own data once.
        val key = "key_is_generate_demo_bp_data_$uid"
        val isGenerateDemoData = SpUtils.getInstance().getBoolean(key, false)
        AppLogger.logInfo("DemoManager", "generateBpDemoData, isGenerateDemoData111 = $isGenerateDemoData")
        if (isGenerateDemoData) {
            return
        }
        // A run that sees the lock held returns without waiting. Two runs can still both pass this
        // check, which is why the flag is read again under the lock.
        if (StudyJoinManager.genDemoMutex.isLocked) {
            AppLogger.logInfo("DemoManager", "generateBpDemoData, is generating")
            return
        }
        val mutex = StudyJoinManager.genDemoMutex
        // lock suspends until the mutex is free; the finally below releases it on early return and
        // on failure too.
        mutex.lock()
        try {
            // Checked again under the lock in case another run finished meanwhile
            val isGenerated = SpUtils.getInstance().getBoolean(key, false)
            AppLogger.logInfo("DemoManager", "generateBpDemoData, isGenerateDemoData222 = $isGenerated")
            if (isGenerated) {
                return
            }
            try {
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val calendar = Calendar.getInstance()
                // calendar[7] is DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. Monday maps to
                // 0 through Sunday to 6; for example, Wednesday (4) gives 2.
                val todayIndex = when (calendar[7]) {
                    1 -> 6
                    3 -> 1
                    4 -> 2
                    5 -> 3
                    6 -> 4
                    7 -> 5
                    else -> 0
                }
                val todayDataList = ArrayList<NormalBloodPressureEntity>()
                var dataEntity: NormalBloodPressureEntity
                for (index in 0..6) {
                    // Index 0 is today's weekday and each later index is the weekday before it,
                    // wrapping around. On a Wednesday (todayIndex 2), index 3 gives (2 - 3 + 7) %
                    // 7 = 6, which is Sunday.
                    val dayInWeek = (todayIndex - index + 7) % 7
                    AppLogger.logInfo("DemoManager", "generateBpDemoData, index = $index, dayInWeek = $dayInWeek")
                    dataEntity = NormalBloodPressureEntity().apply {
                        startTime = StudyJoinManager.getDataStartTime(index, 0)
                        deviceId = ""
                        // Slot 0 of the weekday's row supplies the high pressure, low pressure and
                        // pulse; each cast fails if the stored value is not an Int.
                        highPressure = StudyJoinManager.tripleTable[dayInWeek][0].first as Int
                        lowPressure = StudyJoinManager.tripleTable[dayInWeek][0].second as Int
                        pulse = StudyJoinManager.tripleTable[dayInWeek][0].third as Int
                        measureType = 0
                        resultType = 0
                        activity = 0
                        symptom = 0
                        calibrationState = 1
                        planType = 0
                    }
                    AppLogger.logInfo("DemoManager", "generateBpDemoData, dataEntity1 = $dataEntity")
                    todayDataList.add(dataEntity)
                    dataEntity = NormalBloodPressureEntity().apply {
                        // The day's second reading uses slot 1 in both the start-time helper and
                        // the table row.
                        startTime = StudyJoinManager.getDataStartTime(index, 1)
                        deviceId = ""
                        highPressure = StudyJoinManager.tripleTable[dayInWeek][1].first as Int
                        lowPressure = StudyJoinManager.tripleTable[dayInWeek][1].second as Int
                        pulse = StudyJoinManager.tripleTable[dayInWeek][1].third as Int
                        measureType = 0
                        resultType = 0
                        activity = 0
                        symptom = 0
                        calibrationState = 1
                        planType = 0
                    }
                    AppLogger.logInfo("DemoManager", "generateBpDemoData, dataEntity2 = $dataEntity")
                    todayDataList.add(dataEntity)
                }
                // A null database or DAO skips the insert without throwing.
                ResearchDataBase.getInstance()?.run {
                    getNormalBPDao()
                }?.insertAndReturnIds(todayDataList)
                // The flag is set only after the insert call returns, so an insert that throws
                // leaves the data to be generated again later.
                SpUtils.putBoolean(SpUtils.getInstance(), key, true)
                AppLogger.logInfo("DemoManager", "generateBpDemoData success, time = ${SystemClock.elapsedRealtime() - elapsedRealtime}")
            } catch (e: Exception) {
                // Errors are logged and not rethrown, so the caller sees a normal return.
                AppLogger.logInfo("DemoManager", "generateBpDemoData error")
                AppLogger.logError("DemoManager", e)
            }
        } finally {
            mutex.unlock()
        }
    }
}
