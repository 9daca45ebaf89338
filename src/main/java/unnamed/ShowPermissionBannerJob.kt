/*
 * After a 450 ms delay, adds the permission layout as a full-size child of the banner content
 * view, unless the layout was dismissed during the wait.
 */
package unnamed

import android.widget.FrameLayout

import com.hihonor.library.widget.permission.HnPermissionLayout

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ShowPermissionBannerJob(
    private val layout: HnPermissionLayout
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = show()

    suspend fun show() {
        delay(450)
        // When the banner content reference is null or cleared, the layout is not added.
        if (layout.dismissed) {
            AppLogger.logInfo("HnPermissionBanner", "已dissmis 不显示")
            return
        }

        // 延迟获取
        PermissionBanner.bannerContentRef?.get()?.addView(this.layout, FrameLayout.LayoutParams(-1, -1))
        WeakReference(layout)
    }
}
