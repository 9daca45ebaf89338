package unnamed

import android.os.SystemClock
import androidx.core.widget.ContentLoadingProgressBar
import androidx.room.QueryInterceptorStatement
import com.google.android.exoplayer2.ui.PlayerControlView

class MultiTaskRunnable3(
    val target: Any,
    val kind: Int,
) : Runnable {
    override fun run() {
        // Kinds 0 to 3 pick fixed target types. Any other value expects a CommonBottomTipDialog2.
        when (kind) {
            0 -> ContentLoadingProgressBar.a(target as ContentLoadingProgressBar)
            1 -> QueryInterceptorStatement.c(target as QueryInterceptorStatement)
            2 -> (target as PlayerControlView).j()
            3 -> {
                val timer = target as AutoCloseDatabaseHolder
                // lastUsedTime is read before locking and compared again under the lock. If it
                // changed, the database was used meanwhile and the close is skipped.
                val taskId = timer.lastUsedTime
                synchronized(timer) {
                    if (taskId != timer.lastUsedTime) {
                        Logger2.warn(
                            timer.autoCloseTag,
                            "handleAutoCloseTask changeTaskId=$taskId,nowId=${timer.lastUsedTime}"
                        )
                    } else {
                        // Time since last use on the elapsedRealtime clock. For example, 70000 -
                        // 10000 gives 60000 ms.
                        val interval = SystemClock.elapsedRealtime() - taskId
                        val helper = timer.helper
                        runCatching {
                            helper.close()
                            Logger2.debug(
                                timer.autoCloseTag,
                                "handleAutoCloseTask taskId=$taskId,interval=$interval close success"
                            )
                        }.onFailure { e ->
                            timer.helper = timer.helperProvider.create()
                            Logger2.debug(
                                timer.autoCloseTag,
                                "handleAutoCloseTask taskId=$taskId,interval=$interval close failE=${ExceptionUtils.toDetailString(e)}"
                            )
                            // timer.helper has already been replaced by a new one. The old helper
                            // gets another close attempt after 2000 ms, through ServiceStopTask
                            // kind 6.
                            val tp1 = ServiceStopTask(helper, 6)
                            val timer1 = AutoCloseTimer(tp1)
                            TimerUtils.postDelayed(timer1, 2000L)
                        }
                    }
                }
            }
            else -> {
                val dialog = target as CommonBottomTipDialog2
                // If either button's text is ellipsized, the buttons are stacked vertically.
                // Otherwise the three-child layout is used.
                if (isButtonTextEllipsized(dialog.mBinding.tvCancel, dialog.mBinding.llCancelAndSave) ||
                    isButtonTextEllipsized(dialog.mBinding.tvSave, dialog.mBinding.llCancelAndSave)
                ) {
                    stackTwoChildrenVertically(dialog.mBinding.llCancelAndSave)
                } else {
                    arrangeThreeChildren(dialog.mBinding.llCancelAndSave)
                }
            }
        }
    }
}
