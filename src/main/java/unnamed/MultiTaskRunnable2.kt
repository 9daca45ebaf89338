/*
 * Runs one of three tasks chosen by type, casting target and argument to the types that branch
 * needs; a mismatched pair fails with ClassCastException when run.
 */
package unnamed

import android.net.Uri
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo

class MultiTaskRunnable2 (
    val type: Int,  // 任务类型标识
    val target: Any,  // 目标对象（Service、Adapter 等）
    val argument: Any  // 参数（如 Uri、布局信息等）
) : Runnable {

    override fun run() {
        when (type) {
            0 -> TrustedWebActivityServiceConnectionPool.a(
                target as TrustedWebActivityServiceConnectionPool,
                argument as Uri
            )

            1 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                argument as WindowLayoutInfo
            )

            else -> {
                // 处理 LoadMoreLoader 相关逻辑（瀑布流布局）
                val layoutManager = target as RecyclerView.LayoutManager
                val loadMoreLoader = argument as LoadMoreLoader
                // The layout manager must be a StaggeredGridLayoutManager; the last completely
                // visible position of each span is read into an array sized to the span count.
                val staggeredManager = layoutManager as StaggeredGridLayoutManager
                val spanCount = staggeredManager.spanCount
                val lastVisiblePositions = IntArray(spanCount)
                staggeredManager.findLastCompletelyVisibleItemPositions(lastVisiblePositions)

                // 查找最后完全可见的项位置
                val lastVisible = lastVisiblePositions.maxOrNull() ?: -1
                // Turns on autoLoad when the last fully visible item is not the final one; for
                // example, spans reporting 7 and 9 give 9, and 9 + 1 = 10 differs from an
                // itemCount of 12.
                if (lastVisible + 1 != loadMoreLoader.adapter.itemCount) {
                    loadMoreLoader.autoLoad = true
                }
            }
        }
    }
}
