package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dorbebex.research.R

typealias NotificationController = PluginNotificationManager

/**
 * The status-bar notification of a plugin download that was sent to the background (id
 * 700579554): progress with a cancel action, then success, or failure with a retry action. The
 * actions are broadcasts that PluginNotificationReceiver handles.
 */
object PluginNotificationManager {
    private const val NOTIFICATION_ID = 700579554
    private const val CHANNEL_ID = "plugin_download_channel_id"

    /** The notification actions' receiver, registered once the download goes to the background. */
    var receiver: BroadcastReceiver? = null

    @Volatile
    var isShowing = false

    /** The user swiped the progress notification away: progress updates stay hidden. */
    @Volatile
    var isDeleted = false

    /** The download went on in the background; only then does a notification show. */
    @Volatile
    var isBackground = false

    /** Types: 1 installed, 2 failed, 3 progress (0 to 100). */
    fun updateNotification(type: Int, progress: Int) {
        AppLogger.logInfo("PluginNotificationManager", "updateNotification type=$type, progress=$progress, background=$isBackground")
        if (!isBackground || (isDeleted && type == 3)) {
            return
        }
        val context = AppContextHolder.getContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            HnNotificationUtil.notificationManager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.honor_research_app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_honor_research_launcher)
            .setOnlyAlertOnce(true)
        when (type) {
            3 -> builder.setContentTitle(context.getString(R.string.plugin_downloading))
                .setProgress(100, progress, false)
                .setDeleteIntent(broadcast("com.dorbebex.research.intent.plugin.action.delete"))
                .addAction(R.mipmap.ic_honor_research_launcher, context.getString(R.string.no), broadcast("com.dorbebex.research.intent.plugin.action.cancel"))
            1 -> builder.setContentTitle(context.getString(R.string.plugin_install_success_tips)).setAutoCancel(true)
            2 -> builder.setContentTitle(context.getString(R.string.plugin_download_failed_and_retry_tips))
                .addAction(R.mipmap.ic_honor_research_launcher, context.getString(R.string.plugin_re_download), broadcast("com.dorbebex.research.intent.plugin.action.retry"))
            else -> return
        }
        isShowing = type == 3
        HnNotificationUtil.safeNotify(NOTIFICATION_ID, builder.build())
    }

    private fun broadcast(action: String): PendingIntent {
        val context = AppContextHolder.getContext()
        val intent = Intent(action).setPackage(context.packageName)
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }
}
