/*
 * Runnable that acts according to type. Type 0 hands a surface request to a camera preview surface
 * provider; any other value checks a load-more list's position. Both members are cast at run time,
 * so they must match the chosen type.
 */
package unnamed

import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 通用 Runnable，通过类型和两个 Any 成员分派不同的操作。
 * type=0: 调用 Preview.b，target = Preview.SurfaceProvider, argument = SurfaceRequest
 * 其他: LoadMoreLoader 的检查，target = LoadMoreLoader, argument = LinearLayoutManager
 */
class TypedRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> Preview.b(target as Preview.SurfaceProvider, argument as SurfaceRequest)
            else -> {
                val loader = target as LoadMoreLoader
                val lm = argument as LinearLayoutManager
                // True unless the list shows the whole range completely. With 10 items and items 0
                // to 9 fully visible, 9+1 equals 10 and the first position is 0, so it is false.
                // With no fully visible item both finders return -1, so the first-position test
                // makes it true.
                val hasMore = (
                    lm.findLastCompletelyVisibleItemPosition() + 1 != loader.adapter.itemCount
                        || lm.findFirstCompletelyVisibleItemPosition() != 0
                    )
                if (hasMore) {
                    // The flag is only set here, never cleared.
                    loader.autoLoad = true
                }
            }
        }
    }
}
