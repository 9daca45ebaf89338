/*
 * Decides whether the signed-in account has joined a study project and, if not, signs the privacy
 * agreements and joins it. innerCheckAndJoin first checks for a network, a login and a non-empty
 * uid, then consults joinCache, a per-uid result map shared by all callers. checkMutex makes sure
 * only one remote check and join runs at a time. Joining goes through joinBpProject, which first
 * calls signPrivacy to query the agreement sign info through a bridge callback and sign it, and
 * only then sends the join request. getDataStartTime is a separate helper that returns a
 * whole-hour timestamp in seconds.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import com.hihonor.mcs.fitness.researchkit.bridge.BridgeManager
import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.AgrInfo
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.QuerySignInfoRequest
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.deviceservice.repo.bean.UserSignPrivacyModel
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object StudyJoinManager {
    private const val TAG = "DemoManager"
    /**
     * Maps each uid to its last known join result; a stored false means the remote check already
     * said not joined, so later calls go straight to joining without checking again.
     */
    private val joinCache by lazy { ConcurrentHashMap<String, Boolean>() }
    private val checkMutex by lazy { Mutex() }
    private val joinMutex by lazy { Mutex() }
    val genDemoMutex by lazy { Mutex() }

    // 七组，每组两个三元组
    val tripleTable: List<List<Triple<Int, Int, Int>>> by lazy {
        listOf(
            listOf(Triple(119, 71, 67), Triple(117, 73, 64)),
            listOf(Triple(118, 69, 70), Triple(119, 68, 81)),
            listOf(Triple(119, 70, 73), Triple(112, 71, 67)),
            listOf(Triple(110, 65, 62), Triple(116, 68, 69)),
            listOf(Triple(113, 71, 70), Triple(109, 69, 66)),
            listOf(Triple(118, 75, 64), Triple(113, 64, 67)),
            listOf(Triple(104, 74, 68), Triple(114, 75, 69)),
        )
    }

    /**
     * 获取数据开始时间
     */
    fun getDataStartTime(dayIndex: Int, count: Int): Long {
        val cal = System.currentTimeMillis().toCalendar()
        // Only count 0 is treated differently; every other count gets the later hour. For example,
        // dayIndex 0 with count 0 gives today at 07:00:00.000, and dayIndex 2 with count 1 gives
        // two days back at 16:00:00.000.
        if (dayIndex == 0) {
            cal.set(Calendar.HOUR_OF_DAY, if (count == 0) 7 else 8)
        } else {
            // Going back by DAY_OF_MONTH lets Calendar carry over month and year boundaries.
            cal.add(Calendar.DAY_OF_MONTH, -dayIndex)
            cal.set(Calendar.HOUR_OF_DAY, if (count == 0) 10 else 16)
        }
        // Zeroing minute, second and millisecond makes the result an exact hour, so repeated calls
        // on the same day give the same value.
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val time = cal.timeInMillis
        AppLogger.logInfo(TAG, "getDataStartTime, ${DateTimeUtils.formatDateTime(time)}")
        // 返回秒
        return time / 1000
    }

    suspend fun innerCheckAndJoin() {
        AppLogger.logInfo(TAG, "innerCheckAndJoin start")
        val context = AppContextHolder.getContext()
        // A missing context is treated as no network, which ends the call early.
        val networkAvailable = if (context != null) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            manager.getNetworkCapabilities(manager.activeNetwork) != null
        } else {
            false
        }
        if (!networkAvailable) {
            AppLogger.logInfo(TAG, "innerCheckAndJoin, network is not available")
            return
        }
        if (!HnAccountManager.isLogin()) {
            AppLogger.logInfo(TAG, "innerCheckAndJoin, is not login")
            return
        }
        val uid = HealthLogger.getAccountModelUserId(HnAccountManager) ?: ""
        if (uid.isEmpty()) {
            AppLogger.logInfo(TAG, "innerCheckAndJoin, uid is error")
            return
        }
        // Fast path without locking: a cached true for this uid means there is nothing to do.
        if (joinCache.getOrDefault(uid, false)) {
            AppLogger.logInfo(TAG, "innerCheckAndJoin, already join111")
            return
        }
        // Callers that arrive while another check runs return at once instead of waiting on the
        // lock, so concurrent triggers collapse into one attempt.
        if (checkMutex.isLocked) {
            AppLogger.logInfo(TAG, "innerCheckAndJoin, is checking")
            return
        }
        checkMutex.withLock {
            // Read again after taking the lock, since the caller that held it may have just stored
            // a successful join; the return leaves withLock, which releases the mutex.
            if (joinCache.getOrDefault(uid, false)) {
                AppLogger.logInfo(TAG, "innerCheckAndJoin, already join222")
                return
            }
            // The remote state is queried only the first time for a uid, and its result is cached
            // even when false.
            if (!joinCache.containsKey(uid)) {
                // 调用接口，更新缓存
                val res = checkBpProjectJoinState()
                joinCache[uid] = res
                if (res) {
                    AppLogger.logInfo(TAG, "innerCheckAndJoin, already join333")
                    return
                }
            }
            // 加入
            val joinRes = joinBpProject()
            // A failed join stores false, so the next call skips the remote check and tries
            // joining again directly.
            joinCache[uid] = joinRes
            AppLogger.logInfo(TAG, "innerCheckAndJoin, joinRes = ${joinCache[uid]}")
        }
    }

    suspend fun checkBpProjectJoinState(): Boolean {
        val res = StudyProjectRepository.isJoinedStudy2("YOUR_STUDY_PROJECT_ID")
        AppLogger.logInfo(TAG, "checkBpProjectJoinState, res = $res")
        // Counts as joined only when the request succeeded and joinState is 1; a failed request
        // reads as not joined.
        return res.joinState == 1 && res.success
    }

    suspend fun joinBpProject(): Boolean {
        AppLogger.logInfo(TAG, "joinBpProject start")
        // Signing must succeed before the join request is sent; otherwise nothing is joined and
        // false is returned.
        if (!signPrivacy()) {
            AppLogger.logInfo(TAG, "joinBpProject, sign privacy failed")
            return false
        }
        val res = StudyProjectRepository.joinProject("YOUR_STUDY_PROJECT_ID")
        AppLogger.logInfo(TAG, "joinBpProject, res = $res")
        // A response with code 999 is accepted as success along with res.success.
        return res.success || res.code == 999
    }

    /**
     * 查询并签署隐私协议
     */
    suspend fun signPrivacy(): Boolean {
        // Both agreement entries use the same country, a zero fromVersion and a zero branchId, and
        // they go into a single query request.
        val agrInfo = AgrInfo(1597)
        agrInfo.country = "CN"
        agrInfo.fromVersion = 0L
        agrInfo.branchId = 0

        val agrInfo2 = AgrInfo(1598)
        agrInfo2.country = "CN"
        agrInfo2.fromVersion = 0L
        agrInfo2.branchId = 0
        val signList = listOf(agrInfo, agrInfo2)
        val querySignInfoRequest = QuerySignInfoRequest(signList)
        querySignInfoRequest.setObtainVersion(true)
        // suspendCoroutine turns the callback call into a suspending one: the coroutine waits
        // until the continuation is resumed, either by the callback that receives it or by the
        // catch block.
        val userSignPrivacyModel: UserSignPrivacyModel? = suspendCoroutine { continuation ->
            try {
                val bridgeConfig = BridgeConfig(
                    HnGrsManager.getHostUrl(
                        ApmVendor.ROOT
                    )
                )

                // 初始化 BridgeManager
                BridgeManager.Builder("YOUR_STUDY_PROJECT_ID", bridgeConfig)
                    .build()
                // The manager is built for the project id before getInstance is asked for the same
                // id.
                val service = BridgeManager.getInstance("YOUR_STUDY_PROJECT_ID").studyProjectProvider
                val callback = StudyUserSignCallback(continuation)
                service.queryUserSignInfo(querySignInfoRequest, callback)
            } catch (e: Exception) {
                AppLogger.logDebug(
                    "StudyProjectRepository",
                    StringHelper.appendExceptionMessage(
                        e,
                        StringBuilder("queryUserSignInfo error, exception=")
                    )
                )
                // Resuming with null on any exception keeps the coroutine from hanging and makes
                // signPrivacy return false.
                continuation.resume(null);
            }
        }

        AppLogger.logInfo("DemoManager", "queryResult = ${userSignPrivacyModel}")
        if (userSignPrivacyModel == null) {
            return false
        }

        // The query result is passed to the repository to sign, and its boolean is returned
        // unchanged.
        val signResult = StudyProjectRepository.signPrivacy(userSignPrivacyModel)
        AppLogger.logInfo("DemoManager", "signResult = $signResult")
        return signResult
    }

}
