package com.dorbebex.research.main

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.contract.BaseViewModel
import com.dorbebex.research.module.home.logic.ChildJudgmentFace
import unnamed.AppLogger
import unnamed.ChildDialogHolder

/**
 * 主界面ViewModel
 */
class MainViewModel : BaseViewModel() {

    companion object {
        private const val TAG: String = "MainViewModel"
        const val ALL = "type_badge_all"
        const val MESSAGE = "type_badge_message"// 我-我的消息
        const val PRIVACY = "type_badge_privacy"// 我-数据使用规则
        const val FAMILY = "type_badge_family"// 我-家庭组
        const val REPORT = "type_badge_report"// 我-体验报告单
        const val APP_UPDATE = "type_badge_update"// 我-版本管理
    }

    // 最近同步消息时间
    private var lastSyncMessageTime = 0L
    private val childJudgmentFace: ChildJudgmentFace by lazy { ChildJudgmentFace() }
    private var mineBadgeCountMap = mutableMapOf<String, Int>() // K:Type,V:Count

    /**
     * Returns the new total across all types. A zero or negative count removes the entry, so it
     * adds nothing to the ALL sum.
     */
    fun putMineBadgeCount(type: String, number: Int): Int {
        if (number <= 0) {
            mineBadgeCountMap.remove(type)
        } else {
            mineBadgeCountMap.put(type, number)
        }
        AppLogger.logInfo(TAG, "(key=$type,value=$number) badgeCountMap=$mineBadgeCountMap")
        return getMineBadgeCount()
    }

    /**
     * ALL sums every entry, e.g. MESSAGE=2 and REPORT=1 gives 3. A type with no entry gives 0.
     */
    fun getMineBadgeCount(type: String = ALL): Int {
        return when (type) {
            ALL -> {
                mineBadgeCountMap.values.sum()
            }
            else -> {
                mineBadgeCountMap[type] ?: 0
            }
        }
    }

    /**
     * Any index outside 0..3 maps to 100, the same as index 0.
     */
    fun indexMappingButtonId(index: Int): Int {
        return when (index) {
            0 -> 100
            1 -> 200
            2 -> 300
            3 -> 400
            else -> 100
        }
    }

    /**
     * 切换到第 4 个页面时，按间隔同步消息
     */
    fun syncDataForPageSelected(selectPosition: Int) {
        AppLogger.logInfo(
            TAG,
            "syncDataForPageSelected currentTime=${SystemClock.elapsedRealtime()}, " +
                    "lastTime=$lastSyncMessageTime"
        )
        // Only position 3 triggers a sync, and at most once per 5-minute window.
        if (selectPosition == 3 && isAllowSyncMessage()) {
            launchOnIO {
                // A null tipsController yields null, which is not -1, so the sync time still
                // advances. Only an explicit -1 from syncMessages() leaves the time unchanged, so
                // the next visit can retry.
                if (!(ChildDialogHolder.tipsController?.fetchUnreadMessageCount() == -1)) {
                    lastSyncMessageTime = SystemClock.elapsedRealtime()
                }
            }
        }
    }

    fun onLoadAccountCenterUserInfo() {
        launchOnIO {
            HnAccountManager.onLoadAccountCenterUserInfo()
        }
    }

    /**
     * 判断是否可以同步消息 // 5 分钟
     */
    private fun isAllowSyncMessage(): Boolean {
        // elapsedRealtime is monotonic from boot and ignores wall-clock changes. With the initial
        // 0, the first check passes once uptime exceeds 300000 ms.
        return (SystemClock.elapsedRealtime() - lastSyncMessageTime) > 5 * 60 * 1000
    }


    /**
     * 检查子女账号是否添加时间窗任务
     */
    fun checkChildIsAddWindowTask(mainActivity: MainActivity) {
        childJudgmentFace.bindMainActivity(mainActivity, viewModelScope)
    }

    /**
     * 判断是否是子女账号
     */
    fun checkIsChild(): Boolean {
        return childJudgmentFace.isChildModeActive()
    }

    fun observeCenterUserInfo() {
        childJudgmentFace.observeCenterUserInfo()
    }

    fun releaseActivityLifecycle() {
        childJudgmentFace.releaseActivityLifecycle()
    }

    /**
     * 关闭子女账号弹窗
     */
    fun dismissChildAccountDialog() {
        childJudgmentFace.dismissChildAccountDialog()
    }

    /**
     * 释放子女账号添加时间窗
     */
    fun releaseChildWindowTask() {
        childJudgmentFace.releaseChildWindowTask()
    }
}
