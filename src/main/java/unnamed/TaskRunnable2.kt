/*
 * Runs one deferred action on target, chosen by type. Types 0 and 2, and any other value, call
 * straight into the target, while type 1 re-lays out an AnimationValueSink's row. Type 1 moves the
 * overflow children back into the primary container and checks whether they fit the anchor's inner
 * width. If they don't fit, it folds the fewest leading views into the overflow container; if they
 * do fit, it starts the expand animation instead.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View
import androidx.camera.core.imagecapture.TakePictureManager
import com.dorbebex.research.module.web.webbridge.HnSimpleWebActivity

class TaskRunnable2(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> TakePictureManager.b(target as TakePictureManager)
            1 -> {
                val k = target as AnimationValueSink
                val primaryContainer = k.primaryContainer ?: return
                val overflowContainer = k.overflowContainer ?: return
                val anchorView = k.anchorView
                val anchorWidth = anchorView.width - anchorView.paddingLeft - anchorView.paddingRight

                // 1. 计算移动前的状态
                while (overflowContainer.childCount > 1) {
                    var i = overflowContainer.getChildAt(
                        overflowContainer.childCount - 2
                    )
                    overflowContainer.removeViewAt(overflowContainer.childCount - 2)
                    primaryContainer.addView(i, 0)
                }

                val moreButton: View? = k.moreButton
                moreButton?.visibility = View.GONE
                val moreW =
                    AnimationValueSink.measureWidth(k.moreItem)
                var wideWidth = moreW
                // The last primary child is left out of the width sum and is never collapsed.
                val arrCount = primaryContainer.childCount - 1
                for (i in 0 until arrCount) {
                    val v: View = primaryContainer.getChildAt(i)
                    wideWidth += AnimationValueSink.measureWidth(v)
                }
                // Example: anchorWidth 300, moreItem 40 and three views of 100 give 340. A 30-wide
                // moreButton makes that 370, and removing the first view leaves 270, so only that
                // view collapses.
                if (wideWidth > anchorWidth) {
                    if (moreButton != null) {
                        moreButton.visibility = View.VISIBLE
                        wideWidth += AnimationValueSink.measureWidth(moreButton)
                    }

                    // 2. 计算需要折叠的view
                    val collapseList = ArrayList<View>()
                    for (i in 0 until arrCount) {
                        val v: View = primaryContainer.getChildAt(i)
                        wideWidth -= AnimationValueSink.measureWidth(v)
                        collapseList.add(v)
                        if (wideWidth <= anchorWidth) {
                            // 只收缩最少的view达到不覆盖其他view的效果
                            break
                        }
                    }
                    // 3. 收缩操作
                    if (!collapseList.isEmpty()) {
                        primaryContainer.removeViews(0, collapseList.size)
                        for (i in collapseList.indices) {
                            // Collapsed views are inserted before the overflow's last child, in
                            // their original order.
                            overflowContainer.addView(
                                collapseList[i],
                                overflowContainer.childCount - 1
                            )
                        }
                    }
                    return
                }
                // 空间放得下后需要取消动画继续播放
                val expandView: View? = k.expandView
                // Expanding needs a visible expandView and an expandAnimator that has not started.
                // The collapse animation is cancelled first.
                if (expandView == null || expandView.visibility != View.VISIBLE) {
                    return
                }
                val expandAnimator: ValueAnimator = k.expandAnimator
                if (!expandAnimator.isStarted) {
                    k.collapseAnimator.cancel()
                    expandAnimator.start()
                }
            }
            2 -> HnSimpleWebActivity.runDarkContent(target as HnSimpleWebActivity)
            else -> (target as ViewGestureHandler).finishGesture()
        }
    }
}
