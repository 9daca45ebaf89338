/*
 * Bridges the push SDK to the app. One step stores the SDK context, registers a network receiver
 * when needed, attaches a callback config and submits registration with decrypted app credentials.
 * Later steps read the resulting registration ID, report it together with a device-ID alias, and
 * finally unset the stored alias. Incoming SDK messages are reduced to a PushMessage that carries
 * only their message ID. The class has no fields, so all state lives in the SDK singletons and in
 * the stored alias.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.text.TextUtils
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.push.service.receivers.NetworkStatusReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 小米推送助手类
 * 实现 AppServiceApi 接口以集成小米推送服务，包括推送注册、令牌管理、别名设置及消息执行等功能。
 */
class MiPushHelper : AppServiceApi {

    /**
     * 执行信使请求
     * 记录小米推送消息并提取其消息 ID。
     *
     * @param message 传入的消息对象，预期为 MiPushMessage 类型
     * @return 处理后的消息对象，如果类型不匹配则返回 null
     */
    override fun <T> newRequest(message: T): PushMessage? {
        // Only MiPushMessage inputs are converted; any other type, null included, yields null.
        if (message is MiPushMessage) {
            AppLogger.logInfo("MiPushHelper", StringConcat.concat("executeMsg: ", message))
            return PushMessage(message.messageId)
        }
        return null
    }

    /**
     * 关闭推送通知
     *
     * @param context 应用上下文
     */
    override fun initialize2(context: Context) {
        // 关闭通知栏显示
        MessengerClient.getInstance(context).setPushEnabled(null, true)
        com.xiaomi.mipush.sdk.b.a()
        val success = true

        if (success) {
            AppLogger.logWarn("MiPushHelper", "turn off notification successfully")
        } else {
            AppLogger.logError("MiPushHelper", "turn off notification failed error")
        }
    }

    /**
     * 注册小米推送
     * 解码 App ID 和 App Key，初始化推送上下文并提交注册任务。
     *
     * @param context 应用上下文
     */
    override fun shutdown(context: Context) {
        // 从资源中获取加密的 App ID 和 App Key 并执行解码
        val encId = ResourceUtils.getString(R.string.mi_app_id_enc)
        val encKey = ResourceUtils.getString(R.string.mi_app_key_enc)

        // The decrypted ID and key, not the resource strings, are what the registration task
        // submitted at the end receives.
        val appId = AppLog.decrypt(encId)
        val appKey = AppLog.decrypt(encKey)

        val callback = MiPushConfig()

        com.xiaomi.mipush.sdk.b.f(context, "context")
        com.xiaomi.mipush.sdk.b.f(appId, "appID")
        com.xiaomi.mipush.sdk.b.f(appKey, "appToken")

        // The application context is preferred, and the given context is used only when it is
        // null; WrapperConnectionListener below is looked up with this stored value.
        com.xiaomi.mipush.sdk.b.a = context.applicationContext
        if (com.xiaomi.mipush.sdk.b.a == null) {
            com.xiaomi.mipush.sdk.b.a = context
        }
        val appContext = com.xiaomi.mipush.sdk.b.a
        ChosenApn.appContext = appContext.applicationContext

        // 动态注册网络状态接收器
        if (!NetworkStatusReceiver.a()) {
            // A failed receiver registration is only logged, so the rest of the setup and the
            // registration task still run.
            try {
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                filter.addCategory("android.intent.category.DEFAULT")
                val receiver = NetworkStatusReceiver(null)
                ReceiverRegistrar.registerReceiverCompat(appContext.applicationContext, receiver, filter)
            } catch (e: Throwable) {
                PushLogger.debug("dynamic register network status receiver failed:$e")
            }
        }

        val pushConfig = WrapperConnectionListener.getInstance(com.xiaomi.mipush.sdk.b.a)
        // The callback config is attached to the shared listener before the registration task
        // below is submitted.
        pushConfig.config = callback

        // 设置聚合推送 (AggregatePush) 开关
        MessengerRegistry.getInstance(pushConfig.context).setSwitch(PushSwitchKeys.AggregatePushSwitch.key(), true)

        // 提交注册任务
        BaseTask.getInstance(appContext)
            .submit(0, com.xiaomi.mipush.sdk.a(appId, appKey, null, null))
    }

    /**
     * 获取小米特定的推送令牌（RegId）
     * 根据 RegId 是否存在来回调相应的接口。
     *
     * @param context 用户上下文
     * @param execute 分发推送密钥的回调
     * @param getTokenNull 推送密钥为空时执行
     */
    override fun fetchWithCallbacks(
        context: Context,
        execute: (String) -> Unit,
        getTokenNull: () -> Unit
    ) {
        // The token is read only when the SDK reports registration, so an unregistered state and
        // an empty token both lead to getTokenNull; exactly one of the two callbacks runs per
        // call.
        var regId: String? = null
        if (PushManager.getInstance(context).isRegistered()) {
            regId = PushManager.getInstance(context).config.token
        }

        if (regId.isNullOrEmpty()) {
            getTokenNull.invoke()
        } else {
            execute.invoke(regId)
        }
    }

    /**
     * 订阅推送服务并设置别名
     *
     * @param token 原始推送密钥
     * @param context 用户上下文
     * @param useCallback 是否执行注册回调
     * @param execute 分发推送密钥的回调
     */
    override fun subscribe(
        token: String,
        context: Context,
        useCallback: Boolean,
        execute: TokenCallback
    ) {
        // 上报令牌到服务器
        CoroutineScope(Dispatchers.Main).launch {
            // The token report is launched on the main dispatcher and not awaited, so it runs
            // whatever the value of useCallback and independently of the alias work below.
            PushTokenAction(token)()
        }

        if (useCallback) {
            val accountModel = HnAccountManager.accountModel.value
            // A missing account model gives an empty device ID, which skips the SDK alias call but
            // is still passed to AliasSyncAction and to the callback.
            val deviceId = accountModel?.deviceId ?: ""
            var deviceModel: String? = ""

            // 设置小米平台的别名以支持定向推送
            if (!TextUtils.isEmpty(deviceId)) {
                com.xiaomi.mipush.sdk.b.w(
                    context,
                    PushCommand.COMMAND_SET_ALIAS.value,
                    deviceId,
                    ""
                )
            }

            // 上传别名到服务器
            CoroutineScope(Dispatchers.Main).launch {
                AliasSyncAction.sync(deviceId)
            }

            // 读取 MIUI 版本号
            if (!TextUtils.isEmpty(
                    HonorDeviceUtil.getSystemProperty("ro.miui.ui.version.name")
                )
            ) {
                // deviceModel stays an empty string unless the version property is non-empty; when
                // it is, the property is read a second time here.
                deviceModel = HonorDeviceUtil.getSystemProperty("ro.miui.ui.version.name")
            }

            // The callback receives the fixed platform label, the version string or an empty
            // string, and the device ID.
            execute.invoke("xiaomi", deviceModel!!, deviceId)
        }
    }

    /**
     * 销毁会话或取消订阅
     * 取消以前设置的别名，并执行删除回调。
     *
     * @param context 用户上下文
     * @param execute 删除密钥时执行操作的回调
     */
    override fun attach(context: Context, execute: TokenDeleteListener) {
        // The alias is read through EncryptSpMigrator with an empty default, and the unset command
        // is sent even when nothing was stored.
        val aliasMi = EncryptSpMigrator.getDecryptedString("ALIAS_MI", "")

        com.xiaomi.mipush.sdk.b.w(
            context,
            PushCommand.COMMAND_UNSET_ALIAS.value,
            aliasMi,
            ""
        )
        // The delete callback runs unconditionally once the unset request has been issued.
        execute.invoke()
    }

    /**
     * 判断此 Helper 是否有效
     */
    override fun isEnabled(context: Context): Boolean = true
}
