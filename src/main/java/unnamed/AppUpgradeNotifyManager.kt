/*
 * Drives the app-upgrade status-bar notification. init starts AppUpgradeService, registers a
 * receiver for the delete, cancel and retry broadcasts, and re-arms three volatile flags.
 * updateNotification then builds one notification for each type (3 in progress, 0 out of storage,
 * 1 success, 2 failure) on a silent channel. It then promotes the service to foreground, stops it,
 * or posts under one fixed id. canSendNotify gates every post, notificationDeleted, once set,
 * drops type 3 updates, and foregroundStarted limits the foreground promotion to once per init, so
 * call init before updates.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.dorbebex.research.R
import com.dorbebex.research.module.mine.submodule.upgrade.logic.UpgradeNotifyReceiver
import com.dorbebex.research.module.mine.submodule.upgrade.service.AppUpgradeService

import java.text.NumberFormat

/**
 * 状态栏通知管理
 */
object AppUpgradeNotifyManager {

    /**
     * One fixed id is used for posting, cancelling and the pre-29 startForeground, so each new
     * post replaces the previous upgrade notification.
     */
    const val upgradeAppNotificationId = -1575423304

    /**
     * Channel id created lazily by ensureNotificationChannel with its sound cleared.
     */
    private const val upgradeNotificationChannel = "app_upgrade_channel_id"

    /**
     * Set after the service is promoted to foreground, so later progress updates are reposted
     * instead; init resets it.
     */
    @Volatile
    var foregroundStarted: Boolean = false

    /**
     * When true, type 3 progress updates are dropped while result notifications of types 0 to 2
     * still go out; init clears it.
     */
    @Volatile
    var notificationDeleted: Boolean = false

    /**
     * Master gate: updateNotification returns early while this is false; init sets it true.
     */
    @Volatile
    var canSendNotify: Boolean = false

    /** Whether upgrade notifications may show: the tips dialog turns them off. */
    var isNotificationShown: Boolean
        get() = canSendNotify
        set(value) { canSendNotify = value }
    /**
     * Non-null after the first init, so later init calls skip registering a second receiver.
     */
    var upgradeReceiver: UpgradeNotifyReceiver? = null

    fun init() {
        AppLogger.logInfo("AppUpgradeNotifyManager", "AppUpgradeNotifyManager init")

        // 启动升级服务
        synchronized(AppUpgradeService) {
            AppLogger.logInfo("AppUpgradeService", "startService")
            val intent = Intent(AppContextHolder.context, AppUpgradeService::class.java)
            val context = AppContextHolder.context
            // startService can throw, for example IllegalStateException when the app is in the
            // background on newer Android; the failure is only logged and init continues.
            try {
                context.startService(intent)
            } catch (e: Exception) {
                AppLogger.logDebug("SafeIntentUtil", ExceptionText.appendError(e, StringBuilder("startService fail=")))
            }
        }
        // The flags are re-armed for a new upgrade run on every init, even when the receiver is
        // already registered.
        canSendNotify = true
        notificationDeleted = false
        foregroundStarted = false
        if (upgradeReceiver == null) {
            AppLogger.logInfo("AppUpgradeNotifyManager", "registerReceiver")
            upgradeReceiver = UpgradeNotifyReceiver()
            val intentFilter = IntentFilter().apply {
                addAction("com.dorbebex.research.intent.upgrade.action.delete")
                addAction("com.dorbebex.research.intent.upgrade.action.cancel")
                addAction("com.dorbebex.research.intent.upgrade.action.retry")
            }
            AppContextHolder.context.safeRegisterReceiver(upgradeReceiver!!, intentFilter, false)
        }
    }

    fun updateNotification(notificationType: Int, percent: Int) {
        // This value is only logged; the early return below checks canSendNotify alone, not the
        // permission or enabled state.
        val isEnableNotify =
            HnNotificationUtil.hasPostNotificationPermission() && HnNotificationUtil.areNotificationsEnabled2() && canSendNotify

        AppLogger.logWarn(
            "AppUpgradeNotifyManager",
            "isEnableNotify=$isEnableNotify, canSendNotify=$canSendNotify, notificationDelete=$notificationDeleted"
        )

        // Drops everything while disabled, and drops progress updates once the ongoing
        // notification was deleted; types 0 to 2 still pass.
        if (!canSendNotify || (notificationDeleted && notificationType == 3)) {
            return
        }

        AppLogger.logInfo(
            "AppUpgradeNotifyManager",
            "checkAndAddNotification, type=$notificationType, progress=$percent"
        )
        // Locked on the manager so that building and posting for concurrent updates do not
        // interleave.
        synchronized(this) {
            val builder = createNotificationBuilder()
            when (notificationType) {
                // Progress case: percent 42 becomes 0.42f, which is formatted by locale (for
                // example "42%"), and the bar shows 42 of 100. Tapping resumes the app, the No
                // action broadcasts cancel, and removing the notification broadcasts delete.
                3 -> {
                    // 升级过程中
                    val title = ResourceUtil.getString(R.string.new_version_is_updating)
                    // 仅在进行中的通知执行删除监听
                    val pendingIntent = PendingIntent.getActivity(
                        AppContextHolder.context,
                        0,
                        Intent().apply {
                            this.setPackageSafely(AppContextHolder.context.packageName)
                            data = Uri.parse("honor://com.dorbebex.research/uniformJump?isResumeOnly=true")
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        },
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    val deleteIntent = Intent("com.dorbebex.research.intent.upgrade.action.delete").apply {
                        this.setPackageSafely(AppContextHolder.context.packageName)
                    }
                    // Every PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT; the
                    // delete, cancel and retry broadcasts differ by action, so they stay distinct
                    // PendingIntents.
                    val deletePendingIntent = PendingIntent.getBroadcast(
                        AppContextHolder.context,
                        0,
                        deleteIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    builder.setContentIntent(pendingIntent)
                        .setDeleteIntent(deletePendingIntent)
                        .setContentTitle(title)
                        .setSubText(NumberFormat.getPercentInstance().format(percent / 100f))
                        .setProgress(100, percent, false)
                        .addAction(
                            R.mipmap.ic_honor_research_launcher,
                            ResourceUtil.getString(R.string.no),
                            PendingIntent.getBroadcast(
                                AppContextHolder.context,
                                0,
                                Intent("com.dorbebex.research.intent.upgrade.action.cancel").apply {
                                    this.setPackageSafely(AppContextHolder.context.packageName)
                                },
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                        .createBigContentView()
                }
                // Storage-full failure: same layout as type 2, but the body is the storage
                // message; the re-update action broadcasts retry.
                0 -> {
                    // 空间不足导致的失败
                    val fileLackMsg = ResourceUtil.getString(R.string.storage_insufficient)
                    val sb = fileLackMsg
                    val failText = ResourceUtil.getString(R.string.new_version_update_failed_title)
                    builder.setContentIntent(createOpenAppIntent())
                        .setStyle(NotificationCompat.BigTextStyle())
                        .setContentTitle(failText)
                        .setContentText(sb)
                        .addAction(
                            R.mipmap.ic_honor_research_launcher,
                            ResourceUtil.getString(R.string.re_update),
                            createRetryIntent()
                        )
                        .setAutoCancel(true)
                }
                // Success has no action button; the dispatch below does not post it and calls
                // stopForegroundService instead.
                1 -> {
                    // 成功的通知
                    val successText = ResourceUtil.getString(R.string.new_version_update_success_title)
                    val content = ResourceUtil.getString(
                        R.string.new_version_update_success_content,
                        ResourceUtil.getString(R.string.honor_research_app_name)
                    )
                    builder.setContentIntent(createOpenAppIntent())
                        .setStyle(NotificationCompat.BigTextStyle())
                        .setContentTitle(successText)
                        .setContentText(content)
                        .setAutoCancel(true)
                }
                // Generic failure: the body names the app through a formatted string, and the
                // re-update action sends the retry broadcast that the receiver registered in init
                // listens for.
                2 -> {
                    // 失败的通知
                    val failText = ResourceUtil.getString(R.string.new_version_update_failed_title)
                    val content = ResourceUtil.getString(R.string.new_version_update_failed_content,
                        ResourceUtil.getString(R.string.honor_research_app_name)
                    )
                    builder.setContentIntent(createOpenAppIntent())
                        .setStyle(NotificationCompat.BigTextStyle())
                        .setContentTitle(failText)
                        .setContentText(content)
                        .addAction(
                            R.mipmap.ic_honor_research_launcher,
                            ResourceUtil.getString(R.string.re_update),
                            createRetryIntent()
                        )
                        .setAutoCancel(true)
                }
                else -> {
                    AppLogger.logDebug(
                        "AppUpgradeNotifyManager",
                        "unsupported notification type=$notificationType"
                    )
                    // Unknown types return before anything is posted or cancelled, so the current
                    // notification stays as it is.
                    return
                }
            }
            val notification = builder.build()

            AppLogger.logWarn(
                "AppUpgradeNotifyManager",
                "createAndSendNotification, notificationType=$notificationType"
            )

            // 取消掉上次残留常驻通知
            if (notificationType != 3) {
                HnNotificationUtil.safeCancelNotification(upgradeAppNotificationId)
            }

            // The gate is checked again inside the lock, because the volatile flags may have
            // changed since the first check.
            if (canSendNotify && (!notificationDeleted || notificationType != 3)) {
                // The first progress update after init, with a live service instance, promotes the
                // service to foreground. Later updates, or those with no instance, fall to the
                // else branch and are posted normally.
                if (notificationType == 3 && AppUpgradeService.instance != null && !foregroundStarted) {

                    AppLogger.logInfo("AppUpgradeNotifyManager", "startForegroundCompat")
                    val service = AppUpgradeService.instance
                    if (service != null) {
                        // API 29 and above go through a helper; below that, startForeground takes
                        // the fixed id.
                        if (Build.VERSION.SDK_INT >= 29) {
                            Api29ForegroundHelper.startForeground(service, notification)
                        } else {
                            service.startForeground(upgradeAppNotificationId, notification)
                        }
                    }
                    // This is set outside the null check, so the promotion is attempted at most
                    // once per init.
                    foregroundStarted = true
                } else {
                    if (notificationType == 1) {
                        AppUpgradeService.stopForegroundService()
                    } else {
                        // Types 0 and 2, and progress updates after the first, are posted or
                        // replaced under the fixed id.
                        HnNotificationUtil.safeNotify(upgradeAppNotificationId, notification)
                    }
                }
            }
        }
    }

    /**
     * Shared base for every type: it makes sure the channel exists first, then marks the
     * notification ongoing, silent, alert-once and local-only.
     */
    fun createNotificationBuilder(): NotificationCompat.Builder {
        ensureNotificationChannel()
        val builder = NotificationCompat.Builder(
            AppContextHolder.context, upgradeNotificationChannel
        )
            .setSmallIcon(R.mipmap.ic_honor_research_launcher)
            .setTicker(ResourceUtil.getString(R.string.honor_research_app_name))
            .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE)
            .setOngoing(true) // 使通知不可右划删除
            .setOnlyAlertOnce(true) // 设置通知一次性
            .setSound(null)
            .setLocalOnly(true)

        // API 31 and above show the foreground-service notification immediately instead of letting
        // the system defer it.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }

        return builder
    }

    // 首次使用时创建无声的升级通知渠道
    private fun ensureNotificationChannel() {
        val channelName = ResourceUtil.getString(R.string.app_update_notification)
        // The null check sits outside the lock; creating a channel whose id already exists updates
        // that channel rather than adding a second one.
        if (HnNotificationUtil.upgradeChannel == null) {
            synchronized(HnNotificationUtil) {
                HnNotificationUtil.initManager()
                val channel = NotificationChannel(
                    upgradeNotificationChannel,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                // From API 26 the channel decides sound, so clearing it here is what silences
                // these notifications; the builder's setSound(null) does not.
                channel.setSound(null, null)
                HnNotificationUtil.notificationManager.createNotificationChannel(channel)
                // Cached on the util so later calls skip creating the channel.
                HnNotificationUtil.upgradeChannel = channel
            }
        }
    }

    /**
     * Broadcast for the re-update action, which the receiver registered in init listens for.
     */
    fun createRetryIntent(): PendingIntent = PendingIntent.getBroadcast(
        AppContextHolder.context, 0,
        Intent("com.dorbebex.research.intent.upgrade.action.retry").apply {
            this.setPackageSafely(AppContextHolder.context.packageName)
        },
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * Matches the progress tap intent except for the clear_notification extra of 1001. Intent
     * matching ignores extras, so with request code 0 and FLAG_UPDATE_CURRENT both resolve to one
     * PendingIntent whose extras the latest call replaces.
     */
    fun createOpenAppIntent(): PendingIntent = PendingIntent.getActivity(
        AppContextHolder.context,
        0 /* Request code */,
        Intent().apply {
            this.setPackageSafely(AppContextHolder.context.packageName)
            data = Uri.parse("honor://com.dorbebex.research/uniformJump?isResumeOnly=true")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("clear_notification", 1001)
        },
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * A second name for the same manager object.
 */
typealias AppUpgradeState = AppUpgradeNotifyManager
