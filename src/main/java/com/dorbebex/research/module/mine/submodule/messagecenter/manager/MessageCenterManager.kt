package com.dorbebex.research.module.mine.submodule.messagecenter.manager

import android.app.NotificationChannel
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.HnMessageDataBase
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageDataEntity
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataByTypeReqBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataUpdateReqBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response.MessageDataRespBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response.MessageItemBean
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AnalyticsBridge
import unnamed.ApiResult
import unnamed.SuspendApiResult
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.JsonHolder
import unnamed.MessageRepository
import unnamed.MineApiService

/**
 * The message centre's state: the unread count of each message type as the server last told it
 * (less what was read here since), the badge total the Mine tab and the main screen show, and the
 * station-message requests (list by type, newest messages, mark read) against the server, with
 * the messages kept in the user's HnMessageDataBase.
 */
object MessageCenterManager {
    private const val TAG = "MessageCenterManager"
    private const val PAGE_SIZE = 20
    private const val CHANNEL_ID = "message_center_channel_id"

    /** Sent on each badge change; MainActivity's receiver listens for it. */
    const val ACTION_MESSAGE_UPDATE = "com.hihonor.action.messagecenter.messageupdate"
    const val EXTRA_UNREAD_COUNT = "unread_count"

    private val unreadCounts = ConcurrentHashMap<String, Int>()
    private val haveNewMessageState = MutableStateFlow(0)

    /** The total of unread messages over all types. */
    @get:JvmName("haveNewMessageStateFlow")
    val haveNewMessageFlow: StateFlow<Int> get() = haveNewMessageState

    fun getHaveNewMessageFlow(): StateFlow<Int> = haveNewMessageState

    fun updateHaveNewMessageFlow(count: Int) {
        haveNewMessageState.value = count
    }

    private fun api(): MineApiService = ApiServiceRegistry.getOrCreateApi(MineApiService::class.java)

    /** Sent by the push channel's handler (HonorPushProvider, push type 0) with the message as JSON in "push_model". */
    const val ACTION_PUSH_MESSAGE = "com.hihonor.action.messagecenter.healthmessagedata"

    private val pushMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val json = intent.getStringExtra("push_model") ?: return
            CoroutineScope(Dispatchers.IO).launch { onPushMessage(json) }
        }
    }

    /**
     * Makes the notification channel of the message centre, listens for pushed messages and syncs
     * the counts of a signed-in user.
     */
    fun init() {
        val context = AppContextHolder.getContext()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.message_center_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
        )
        LocalBroadcastManager.getInstance(context).run {
            unregisterReceiver(pushMessageReceiver)
            registerReceiver(pushMessageReceiver, IntentFilter(ACTION_PUSH_MESSAGE))
        }
        if (HnAccountManager.isLogin()) {
            CoroutineScope(Dispatchers.IO).launch { syncMessageUnreadCount() }
        }
    }

    /**
     * A pushed message of a signed-in user: stored, counted while unread and new here, and shown
     * in the status bar when it asks to be (its notification opens MessageJumpActivity).
     */
    suspend fun onPushMessage(json: String) {
        val message = try {
            JsonHolder.moshi.value.adapter(MessageDataEntity::class.java).fromJson(json)
        } catch (e: Exception) {
            AppLogger.logWarn(TAG, "push message unreadable: ${AppLogger.describeError(e)}")
            null
        }
        if (message == null || !HnAccountManager.isLogin()) {
            return
        }
        if (MessageRepository().saveMessageData(message) > 0 && message.isRead == 0) {
            increaseUnreadCountByType(message.messageType, true)
        }
        message.checkAndAddNotification()
    }

    /** Removes the message centre's notifications from the status bar. */
    fun clearNotification() {
        val manager = AppContextHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.activeNotifications.filter { it.notification.channelId == CHANNEL_ID }.forEach { manager.cancel(it.id) }
    }

    /**
     * Stores the server's newest messages, then asks it for the unread count of each type and
     * publishes their total; on failure the last known counts stay. Returns the total.
     */
    suspend fun syncMessageUnreadCount(notify: Boolean = false): Int {
        if (!HnAccountManager.isLogin()) {
            unreadCounts.clear()
        } else {
            when (val page = api().getMessageFirstPage()) {
                is SuspendApiResult.Success -> page.data?.messages?.let { MessageRepository().saveMessageList(it) }
                is SuspendApiResult.ApiError -> AppLogger.logWarn(TAG, "first-page failed: ${page.code} ${page.message}")
            }
            when (val result = api().getUnreadCount()) {
                is SuspendApiResult.Success -> {
                    unreadCounts.clear()
                    result.data?.forEach { unreadCounts[it.messageType] = it.unreadCount }
                }
                is SuspendApiResult.ApiError -> AppLogger.logWarn(TAG, "unread-count failed: ${result.code} ${result.message}")
            }
        }
        updateBadge(notify)
        return haveNewMessageState.value
    }

    /** Publishes the total of unread messages, and with notify tells the main screen's receiver too. */
    fun updateBadge(notify: Boolean) {
        val total = unreadCounts.values.sum()
        haveNewMessageState.value = total
        if (notify) {
            LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                .sendBroadcast(Intent(ACTION_MESSAGE_UPDATE).putExtra(EXTRA_UNREAD_COUNT, total))
        }
    }

    fun getUnreadMessageCountByType(messageType: String): Int = unreadCounts[messageType] ?: 0

    /** One more unread message of this type (a pushed message not stored yet). */
    fun increaseUnreadCountByType(messageType: String, needModifyRedDot: Boolean) {
        unreadCounts.merge(messageType, 1, Int::plus)
        if (needModifyRedDot) {
            updateBadge(true)
        }
    }

    /** The server's messages of one type created before the request's timestamp. */
    suspend fun requestMessagesByType(req: MessageDataByTypeReqBean): ApiResult<MessageDataRespBean> =
        when (val result = api().getNotifications(req)) {
            is SuspendApiResult.Success -> ApiResult.Success(result.data)
            is SuspendApiResult.ApiError -> ApiResult.ApiError(result.message, result.code)
        }

    /** Fetches the newest page of one type and stores it; the count of messages new here, or null on failure. */
    suspend fun loadNewestMessageFormNetwork(messageType: String): Int? =
        when (val result = requestMessagesByType(MessageDataByTypeReqBean(PAGE_SIZE, System.currentTimeMillis(), messageType))) {
            is ApiResult.Success -> {
                val ids = result.data?.messages?.let { MessageRepository().saveMessageList(it) }
                ids?.count { it > 0 } ?: 0
            }
            else -> {
                AppLogger.logWarn(TAG, "loadNewestMessageFormNetwork $messageType failed: $result")
                null
            }
        }

    /** Marks one message read here and on the server, and lowers its type's count. */
    suspend fun markMessageRead(item: MessageItemBean) {
        if (item.isRead == 1) {
            return
        }
        HnMessageDataBase.getInstance()?.getMessageDataDao()?.markAsRead(item.id)
        val result = api().markMessagesRead(MessageDataUpdateReqBean(item.messageType, listOf(item.id)))
        if (result is SuspendApiResult.ApiError) {
            AppLogger.logWarn(TAG, "update-to-read ${item.id} failed: ${result.message}")
        }
        unreadCounts.computeIfPresent(item.messageType) { _, count -> (count - 1).coerceAtLeast(0) }
        updateBadge(true)
    }

    /** Marks every message of one type read here and on the server. */
    suspend fun markAllMessagesReadByType(messageType: String) {
        updateReadStatusByMessageType(messageType)
        val result = api().markMessagesRead(MessageDataUpdateReqBean(messageType))
        if (result is SuspendApiResult.ApiError) {
            AppLogger.logWarn(TAG, "update-to-read $messageType failed: ${result.message}")
        }
        unreadCounts[messageType] = 0
        updateBadge(true)
    }

    /** Marks the stored messages of one type read. */
    suspend fun updateReadStatusByMessageType(messageType: String) {
        HnMessageDataBase.getInstance()?.getMessageDataDao()?.markAvailableRead(messageType, "", System.currentTimeMillis())
    }

    /** Today's messages show the time, older ones the date and time. */
    fun formatTimestamp(timestamp: Long): String {
        val flags = if (DateUtils.isToday(timestamp)) {
            DateUtils.FORMAT_SHOW_TIME
        } else {
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE or DateUtils.FORMAT_SHOW_TIME
        }
        return DateUtils.formatDateTime(AppContextHolder.getContext(), timestamp, flags)
    }

    fun reportEvent(messageId: String, eventId: String, subType: String) {
        AnalyticsBridge.hiAnalyticsInstance?.onEvent(0, eventId, linkedMapOf("messageId" to messageId, "subType" to subType))
    }

    fun exposureEventReport(messageId: String, messageType: String, link: String?) {
        AnalyticsBridge.hiAnalyticsInstance?.onEvent(
            0, "exposure_message", linkedMapOf("messageId" to messageId, "messageType" to messageType, "link" to link.orEmpty())
        )
    }
}
