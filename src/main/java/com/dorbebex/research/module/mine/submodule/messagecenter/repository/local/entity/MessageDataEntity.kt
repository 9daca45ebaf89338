/*
 * Room entity for a message-center message, also readable from JSON through the Moshi adapter. The
 * constructor fields are the stored columns. The @Ignore fields are set only on objects built in
 * memory; rows read back from the database carry their defaults. Before saving,
 * setFieldValueBeforeSave copies the preview value into extras. checkAndAddNotification may post a
 * system notification; it goes through createAndSendNotification, createPendingIntent and
 * buildDeeplink, and the message id is used both in the tap target and as the notification id.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.annotation.Keep
import androidx.core.app.NotificationCompat
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.HnNotificationUtil
import com.squareup.moshi.JsonClass
import unnamed.setPackageSafely

/**
 * 消息数据实体类
 * 封装消息中心的所有数据信息
 *
 */
@JsonClass(generateAdapter = true)
@Keep
@Entity(
    indices = [
        Index("messageType", "deviceName", "createTime", "availableStartTime", "availableEndTime")
    ]
)
/**
 * The composite index lists messageType first, so lookups that filter on messageType can use it.
 * createTime defaults to the moment the object is constructed.
 */
data class MessageDataEntity(
    @PrimaryKey
    val id: String, // 消息ID，主键
    var messageType: String = "system",// 消息类型，"system":系统消息
    val messageSubType: String = "normal",// 消息子类型，默认"normal"
    val isRead: Int, // 是否已读
    val link: String?, // 消息内容链接
    val linkType: String? = "native",// 消息内容链接类型，默认"native"
    var content: String? = null, // 消息内容
    var title: String? = null, // 消息标题
    val deviceName: String? = null, // 设备名称
    val createTime: Long = System.currentTimeMillis(), // 创建时间
    var availableStartTime: Long? = null, // 消息有效开始时间
    var availableEndTime: Long? = null, // 消息有效结束时间
    var extras: String? = null, // 附加记录（如用于存储数据预览的字段等）
) : Serializable {

    /**
     * Left blank or empty, this falls back to content when the notification is built.
     */
    @Ignore
    var notifyContent: String? = null // 消息中心通知栏内容（为空时使用content）

    @Ignore
    var notifyTitle: String? = null // 消息中心通知栏标题（为空时使用title）

    /**
     * Only zero means do not notify; any other value asks for a notification.
     */
    @Ignore
    var isNotify: Int = 0 //是否推送通知栏 0不推送通知栏 默认为0

    @Ignore
    var recordPreviewValue: String? = null // 用于数据预览的字段

    @Ignore
    var jumpParams // 跳转参数
            : String? = null

    /**
     * 保存数据到数据库前，一些业务相关的字段值需要设置，并存储到数据库
     */
    fun setFieldValueBeforeSave() {
        //检查是否需要对相关字段的值进行设置
        if (!isNeedSetFieldValueBeforeSave()) {
            AppLogger.logInfo(
                TAG,
                "setFieldValueBeforeSave: message("
                        + id + ") don't need to set."
            )
            // This returns without touching extras, so whatever extras already held is kept.
            return
        } // end of if
        try {
            //设置数据预览字段
            if (!recordPreviewValue.isNullOrEmpty()) {
                // For example, with jumpParams null and recordPreviewValue "abc", extras becomes
                // "abc". With jumpParams "x", extras is left unchanged.
                extras = recordPreviewValue
            } // end of if
        } catch (e: Throwable) {
            AppLogger.logError(
                TAG,
                "setFieldValueBeforeSave fail cause: " + AppLogger.describeError(e)
            )
        } // end of try-catch
    }

    /**
     * 保存到数据库前，判断是否需要对相关字段进行设置
     */
    private fun isNeedSetFieldValueBeforeSave(): Boolean {
        // Returns true when jumpParams is null or "", so the preview copy happens only for
        // messages without jump parameters.
        return jumpParams.isNullOrEmpty()
    }

    /**
     * 数据库查询后设置相关字段值
     */
    fun setFieldValueAfterQueryDB() {
    }


    /**
     * 检查是否推送通知栏，并记录通知权限状态
     */
    fun checkAndAddNotification() {
        AppLogger.logWarn(TAG, "messageId=$id, isNotify=$isNotify")
        // Any value other than 0 counts as a request to notify. Past this check, the notification
        // is posted only while the app may post notifications.
        if (isNotify == 0) {
            //不推送通知栏
            return
        } // end of if
        //判断权限
        val isEnableNotify = HnNotificationUtil.hasPostNotificationPermission()
                && HnNotificationUtil.areNotificationsEnabled2()
        AppLogger.logWarn(TAG, "isEnableNotify=$isEnableNotify")
        // Both the post-notification permission and the app-level notification switch must allow
        // posting; otherwise nothing is shown or reported.
        if (isEnableNotify) {
            createAndSendNotification()
        }
    }

    /**
     * 构建跳转到消息中心页面的deeplink
     */
    private fun buildDeeplink(): String {
        // The id is placed into the JSON text as is. The JSON is then URL-encoded so it can sit
        // inside the query-style parameter string.
        val json = "{\"messageId\":\"$id\"}"
        //消息ID的JSON先做URL编码
        val partialParam = "routerPath=/mine/activityMessageJump" +
                "&isNeedLogin=true" +
                "&jumpFromType=27" +
                "&message_jump_bean=" + URLEncoder.encode(json, "UTF-8")
        //整个参数再转为base64，再进行格式化
        val partialParamEncoded = try {
            // The whole parameter string is converted to UTF-8 bytes and Base64-encoded, and the
            // result fills the param value of the URI below.
            val bytes = partialParam.toByteArray(Charset.forName("UTF-8"))
            Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: UnsupportedEncodingException) {
            AppLogger.logInfo("Base64Utils", "encodeToString error:$partialParam")
            ""
        }
        // %s is replaced by the Base64 text.
        return "honor://com.dorbebex.research/uniformJump?param=%s".format(partialParamEncoded)
    }

    /**
     * 构建、发送消息中心通知消息
     */
    private fun createAndSendNotification() {
        // A blank notifyTitle or notifyContent falls back to the stored title or content, and
        // auto-cancel removes the notification once it is tapped.
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(
                AppContextHolder.context,
                "message_center_channel_id"
            )
                .setSmallIcon(R.mipmap.ic_honor_research_launcher)
                .setContentTitle(if (notifyTitle.isNullOrBlank()) title else notifyTitle)
                .setContentText(if (notifyContent.isNullOrBlank()) content else notifyContent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT) // 设置优先级
                .setContentIntent(createPendingIntent()) // 设置点击通知时的PendingIntent
                .setAutoCancel(true) // 点击后自动取消
        val notification: Notification = builder.build()
        // 发送通知（使用通知ID区分，避免覆盖）
        val mNotificationManager: NotificationManager =
            AppContextHolder.context.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE
            ) as NotificationManager
        // Because the id comes from the message id, posting the same message twice replaces the
        // earlier notification instead of adding a second one.
        mNotificationManager.notify(getNotificationId(), notification)

        //上报消息推送弹出事件
        MessageCenterManager.reportEvent(id, "push_message", messageSubType)
    }

    /**
     * 构建跳转到消息中心页面的PendingIntent
     */
    private fun createPendingIntent(): PendingIntent {
        val deeplink = buildDeeplink()
        AppLogger.logWarn(TAG, "notification deeplink = $deeplink")
        // Every PendingIntent uses request code 0. Intents whose data URIs differ still count as
        // distinct, so each message keeps its own tap target.
        val intent = Intent()
        intent.setPackageSafely(AppContextHolder.context.packageName)
        //deeplink: 含原uniformJump的routerPath以及需要传递的消息id等参数
        intent.setData(Uri.parse(deeplink))
        // FLAG_IMMUTABLE：表示PendingIntent不可变
        return PendingIntent.getActivity(
            AppContextHolder.context, 0, intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun getNotificationId(): Int {
        // String.hashCode depends only on the characters, so the same message id always maps to
        // the same notification id.
        return id.hashCode()
    }

    companion object {
        private const val TAG = "MessageDataEntity"
    }
}
