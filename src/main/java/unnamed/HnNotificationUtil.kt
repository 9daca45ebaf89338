/*
 * Singleton around the system NotificationManager for posting and cancelling notifications,
 * checking notification permission and deleting old sport channels. The manager is looked up once
 * from the app context when the object is first initialized, so AppContextHolder must already hold
 * a context. The notify and cancel wrappers catch every Throwable and only log it, so their
 * failures never reach callers.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

object HnNotificationUtil {
    private const val TAG = "HnNotificationUtil"
    val notificationManager = AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    var sportChannel: NotificationChannel? = null
    var sportChannelNew: NotificationChannel? = null
    var upgradeChannel: NotificationChannel? = null

    /**
     * The property and getInstance() both return this object. JvmName keeps the property's getter
     * from clashing with getInstance() on the JVM.
     */
    @get:JvmName("instanceValue")
    val instance: HnNotificationUtil get() = this

    fun getInstance() = this

    /**
     * Same as safeCancelNotification, including its swallowing of errors.
     */
    fun cancel(notificationId: Int) = safeCancelNotification(notificationId)

    /** The manager is resolved when the object is first used; this makes that happen now. */
    fun initManager() {
        notificationManager
    }

    fun hasPostNotificationPermission(): Boolean {
        // POST_NOTIFICATIONS is only a runtime permission from API 33 onward, which is why older
        // versions count as granted.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // 33以下默认返回true
            true
        } else {
            ContextCompat.checkSelfPermission(
                AppContextHolder.getContext(),
                "android.permission.POST_NOTIFICATIONS"
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 是否开启通知权限
     */
    fun areNotificationsEnabled2(): Boolean {
        return try {
            NotificationManagerCompat.from(AppContextHolder.getContext()).areNotificationsEnabled()
        } catch (e: Throwable) {
            logError(TAG, CommonUtils3.appendThrowable(e, StringBuilder("isNotificationsEnabled failException=")))
            // A failed check reports notifications as enabled, so callers go on posting rather
            // than being blocked.
            true
        }
    }

    /**
     * 安全发送通知消息
     * @param notificationId Notification的唯一id
     * @param notification 通知体
     */
    @Suppress("deprecation")
    fun safeNotify(notificationId: Int, notification: Notification) {
        try {
            notificationManager.notify(notificationId, notification)
        } catch (e: Throwable) {
            logError(TAG, CommonUtils3.appendThrowable(e, StringBuilder("safeNotify failException=")))
        }
    }

    /**
     * 安全取消通知消息
     * @param notificationId Notification的唯一id
     */
    @Suppress("deprecation")
    fun safeCancelNotification(notificationId: Int) {
        try {
            notificationManager.cancel(notificationId)
        } catch (e: Throwable) {
            logError(TAG, CommonUtils3.appendThrowable(e, StringBuilder("safeCancelNotify failException=")))
        }
    }

    fun deleteLegacySportChannels() {
        val channels = notificationManager.notificationChannels
        for (channel in channels) {
            // Every existing channel is logged, whether or not it is deleted.
            logWarn(TAG, "initSportChannel notifyID=${channel.id},name=${channel.name}")
            // Only these five ids are deleted, and all other channels are left in place.
            when (channel.id) {
                "sport_channel_id", "sport_channel_id_new", "sport_channel_id_NORMAL", "daemonService_channel_id", "sport_channel_id_formal" -> {
                    notificationManager.deleteNotificationChannel(channel.id)
                }
            }
        }
    }
}

/**
 * Either name refers to the same singleton.
 */
typealias NotificationUtil = HnNotificationUtil
