/*
 * Adapts the HMS push and AGConnect SDKs to AppServiceApi. shutdown builds AGConnect options from
 * the bundled agconnect-services.json and values decoded from string resources, then enables
 * auto-init. fetchWithCallbacks and attach get or delete the token for the decoded app id inside
 * IO coroutines. subscribe launches the token upload and can report platform details. Each
 * coroutine starts on a new CoroutineScope and no Job is returned to the caller. initialize2 turns
 * push off, and newRequest maps an incoming RemoteMessage to a PushMessage.
 */
package unnamed

import android.content.Context
import com.dorbebex.research.R
import com.huawei.agconnect.AGConnectInstance
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.huawei.hms.push.HmsMessaging
import com.huawei.hms.push.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * <pre>
 *     Description  : 华为推送服务辅助类
 * </pre>
 */
class HuaweiPushHelper : AppServiceApi {

    /**
     * 初始化推送服务，配置AGConnect实例和推送权限
     *
     * @param context 应用上下文
     * @return Unit 无返回值
     */
    override fun shutdown(context: Context) {
        logInfo("HsPushHelper", "HsPushManager  init ...  ")
        try {
            val clientId = decodeValue(ResourceUtils.getString2(R.string.hua_client_id_enc)) // 华为推送服务客户端ID
            val clientSecret = decodeValue(ResourceUtils.getString2(R.string.hua_client_secret_enc)) // 华为推送服务客户端密钥
            val apiKey = decodeValue(ResourceUtils.getString2(R.string.hua_api_key_enc)) // 华为推送服务API密钥
            val cpId = decodeValue(ResourceUtils.getString2(R.string.hua_cp_id_enc)) // 华为推送服务CP ID
            val productId = decodeValue(ResourceUtils.getString2(R.string.hua_product_id_enc)) // 华为推送服务产品ID
            val appId = decodeValue(ResourceUtils.getString2(R.string.hua_app_id_enc)) // 华为推送服务应用ID
            // The options combine the asset file with the decoded resource values. An exception
            // anywhere in this block, including a missing asset, is logged and skips both
            // initialize and the auto-init flag.
            val options = AGConnectOptionsBuilder()
                .setInputStream(context.assets.open("agconnect-services.json"))
                .setClientId(clientId)
                .setClientSecret(clientSecret)
                .setApiKey(apiKey)
                .setCpId(cpId)
                .setProductId(productId)
                .setAppId(appId)

            AGConnectInstance.initialize(context, options)
            // This is reached only after AGConnectInstance.initialize returns without throwing.
            HmsMessaging.getInstance(context).isAutoInitEnabled = true // 启用自动初始化
        } catch (e: Exception) {
            logThrowable(e)
            logDebug("HsPushHelper", "HsPushManager init fail ")
        }

    }

    /**
     * 获取华为推送服务令牌
     *
     * @param context 应用上下文
     * @param execute 令牌获取成功时的回调，参数为令牌字符串
     * @param getTokenNull 令牌为空或获取失败时的回调
     * @return Unit 无返回值
     */
    override fun fetchWithCallbacks(context: Context, execute: (token: String) -> Unit, getTokenNull: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val appId =
                    decodeValue(AppContextHolder.context.getString(R.string.hua_app_id_enc)) // 华为推送服务应用ID（解码后）
                // getToken is a blocking call, which is why it runs on Dispatchers.IO. Both
                // callbacks are invoked on that IO thread, not on the main thread.
                val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM") // 获取推送令牌
                if (!token.isNullOrEmpty()) { // 令牌非空处理
                    execute(token)
                }else {
                    getTokenNull()
                }
            } catch (e: ApiException) {
                logInfo("HsPushHelper", "get token failed, ${e.message}")
                getTokenNull()
            }
        }
    }

    /**
     * 将令牌保存到服务器或本地存储
     *
     * @param token 推送令牌
     * @param context 应用上下文
     * @param isBindingCheckEnabled 是否启用绑定检查
     * @param execute 绑定检查启用时的回调，参数为平台名称、OS版本和令牌
     * @return Unit 无返回值
     */
    override fun subscribe(
        token: String,
        context: Context,
        isBindingCheckEnabled: Boolean,
        execute: PushExecuteCallback
    ) {
        logVerbose("HsPushHelper", "saveToken：$token")
        // The upload is launched without waiting, so the binding check below runs before the
        // upload finishes.
        CoroutineScope(Dispatchers.Main).launch(block = pushTokenSaveBlock(token)) // 上传令牌到服务器
        if (isBindingCheckEnabled) { // 绑定检查处理
            // Reads the platform version system property. An empty value is replaced with a fixed
            // marker so the callback never receives an empty version. The third argument passed is
            // an empty string.
            var hmOsVersionName = HonorDeviceUtil.getSystemProperty("hw_sc.build.platform.version")
            if (hmOsVersionName.isEmpty()) { // OS版本为空处理
                hmOsVersionName = "unknown_hm_os_version" // 未知OS版本标识
            }
            execute("hw", hmOsVersionName, "") // 触发回调
        }
    }

    /**
     * 判断推送服务是否启用
     *
     * @param context 应用上下文
     * @return Boolean 返回是否启用推送服务，默认为true
     */
    override fun isEnabled(context: Context): Boolean {
        // Always reports enabled, without looking at context.
        return true
    }

    /**
     * 在IO线程删除推送令牌，并在主线程回调删除结果
     */
    override fun attach(context: Context, execute: TokenDeleteListener) {
        CoroutineScope(Dispatchers.IO).launch {
            logInfo("HsPushHelper", "---------------attach---------------")
            val appId =
                decodeValue(AppContextHolder.context.getString(R.string.hua_app_id_enc)) // 华为推送服务应用ID（解码后）
            // Success and failure both call execute on the main thread, so the listener learns
            // that deletion ended but not whether it worked.
            try { // 令牌删除处理
                HmsInstanceId.getInstance(context).deleteToken(appId, "HCM")
                withContext(Dispatchers.Main) {
                    execute()
                }
                logInfo("HsPushHelper", "--------deleteToken sucess----------")
            } catch (e: Exception) { // 异常处理
                logInfo("", "deleteToken failed.$e")
                withContext(Dispatchers.Main) {
                    execute()
                }

            }
        }
    }

    override fun initialize2(context: Context) {
        // Turns push off and handles completion in TurnOffPushListener, which is built with null.
        HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener(TurnOffPushListener(null))
    }

    override fun <T> newRequest(message: T): PushMessage? {
        // Only a RemoteMessage yields a PushMessage, and that message carries just the message id.
        // Any other type gives null.
        if (message is RemoteMessage) {
            logInfo("HsPushHelper", "executeMsg: $message")
            val messageId: String = message.messageId
            return PushMessage(messageId)

        }
        return null
    }

}
