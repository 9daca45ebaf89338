package unnamed

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo

/** Puts the upgrade service in the foreground with the data-sync type that API 29+ asks for. */
object Api29ForegroundHelper {
    fun startForeground(service: Service, notification: Notification) =
        service.startForeground(-1575423304, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
}
