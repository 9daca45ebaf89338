package unnamed

import androidx.room.QueryInterceptorDatabase
import androidx.work.CoroutineWorker
import com.dorbebex.research.library.widget.dialog.base.CommonBottomButtonLyraLayout

// Runs the action selected by classId on target.
class DispatchRunnable6(@JvmField val target: Any?, @JvmField val classId: Int) : Runnable {
    override fun run() {
        when (classId) {
            0 -> QueryInterceptorDatabase.A(target as QueryInterceptorDatabase)
            1 -> CoroutineWorker.a(target as CoroutineWorker)
            2 -> CommonBottomButtonLyraLayout.limitButtonLines(target as CommonBottomButtonLyraLayout)
            3 -> {
                val permissionRequester2 = target as PermissionRequester2
                permissionRequester2.permissionLayout =
                    PermissionBanner.PermissionBannerFactory.showBanner(permissionRequester2.activity, "LOCATION")
            }
            else -> (target as GestureHandler).update()
        }
    }
}
