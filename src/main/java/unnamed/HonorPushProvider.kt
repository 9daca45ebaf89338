/*
 * Handles this app's Honor push channel through AppServiceApi: newRequest turns incoming data
 * messages into broadcasts, cache updates or service calls, while the other overrides wrap
 * HonorPushClient for notification-center switching and token fetch, upload and deletion.
 * newRequest ignores messages until an agreement timestamp is stored, then dispatches on the
 * "push_type" field of the message JSON, and every path returns null. Token work is callback
 * driven: fetchWithCallbacks reports either the token or a null-token signal, and subscribe and
 * attach start work without waiting for it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.hihonor.push.sdk.HonorPushCallback
import com.hihonor.push.sdk.HonorPushClient
import com.hihonor.push.sdk.HonorPushDataMsg
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.push.hn.bean.WisdomOperatePushBean
import com.huawei.hms.common.ApiException
import com.squareup.moshi.Types
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/** InitManager's name for the vendor channel's client. */
typealias HonorPushClient = HonorPushProvider

class HonorPushProvider : AppServiceApi {

    override fun <T> newRequest(payload: T): PushMessage? {
        // The agreement time is read as a Long with -1 as default; zero or less, the default
        // included, means no agreement and the message is dropped.
        val authorizedDate = CacheAccessor.getDefault()
            .getLong(AgreementState.agreementKey(), -1L)
        if (authorizedDate <= 0) {
            // 未同意声明时不处理推送消息
            AppLogger.logWarn("HnPushHelper", "need to agree with the statement before")
            return null
        }

        // Only HonorPushDataMsg payloads are handled; any other type, null included, returns null.
        if (payload !is HonorPushDataMsg) {
            return null
        }

        val data = payload.data

        // A null or empty data string skips parsing and falls through to the final null return.
        if (!data.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(payload.data)
                // A missing or non-integer push_type throws JSONException, caught by the outer
                // handler; values other than 0, 1, 2, 4 and 5 do nothing.
                when (jsonObject.getInt("push_type")) {
                    0 -> {
                        // Runs on an IO coroutine that is not awaited; a missing push_model is
                        // caught inside the coroutine because the outer try has already exited by
                        // then.
                        CoroutineScope(Dispatchers.IO).launch {
                            try {
                                val healthBusinessJsonStr =
                                    jsonObject.getString("push_model")
                                AppLogger.logWarn(
                                    "HnPushHelper",
                                    "MessageData pushModelJsonStr=$healthBusinessJsonStr"
                                )
                                LocalBroadcastManager.getInstance(AppContext.current())
                                    .sendBroadcast(
                                        Intent("com.hihonor.action.messagecenter.healthmessagedata").apply {
                                            putExtra(
                                                "push_model", healthBusinessJsonStr
                                            )
                                        })
                            } catch (e: JSONException) {
                                AppLogger.logError(
                                    "HnPushHelper",
                                    AppLogger.describeError(e)
                                )
                            }
                        }

                    }

                    1 -> {
                        // Operate cards are bound to the signed-in user; without a user id the
                        // message is dropped before push_model is read.
                        val userId = HealthLogger.getAccountModelUserId(HnAccountManager)
                        if (userId.isNullOrEmpty()) {
                            AppLogger.logError(
                                "HnPushHelper",
                                "onMessageReceived(), current userId isNullOrEmpty"
                            )
                            return null
                        }
                        val healthBusinessJsonStr =
                            jsonObject.getString("push_model")
                        val operateCard =
                            try {
                                val adapter = JsonUtil.parser.adapter(WisdomOperatePushBean::class.java)
                                // Parse failures are logged with the raw JSON and turned into
                                // null, which drops the message below.
                                adapter.fromJson(healthBusinessJsonStr)
                            } catch (e: Exception) {
                                AppLogger.logError("HnJsonUtil", "fromJson json:$healthBusinessJsonStr")
                                AppLogger.logError("HnJsonUtil", "fromJson Exception:" + AppLogger.describeError(e))
                                null
                            }
                        if (operateCard == null) {
                            AppLogger.logError(
                                "HnPushHelper",
                                "onMessageReceived(), operate card convert fail"
                            )
                            return null
                        }
                        operateCard.userId = userId
                        // Add to local cache
                        val pushBeanListJson = CacheAccessor.getDefault().getString(
                            "wisdom_operate_proxy_push_data_id", ""
                        )
                        // A null result from listFromJson starts an empty list.
                        val localOperateCards =
                            JsonUtil.listFromJson(
                                pushBeanListJson,
                                WisdomOperatePushBean::class.java
                            )?.toMutableList()
                                ?: mutableListOf()
                        // Keeps one cached card per id and user pair: with a cache of [A/u1, A/u2]
                        // and a new card A for u1, the old A/u1 is removed and the new one
                        // appended, giving [A/u2, A/u1].
                        localOperateCards.removeIf {
                            (it.id == operateCard.id && it.userId == operateCard.userId)
                        }
                        localOperateCards.add(operateCard)
                        CacheAccessor.getDefault().putString(
                            "wisdom_operate_proxy_push_data_id",
                            try {
                                val adapter = JsonUtil.parser.adapter<List<WisdomOperatePushBean>>(
                                    Types.newParameterizedType(
                                        List::class.java,
                                        WisdomOperatePushBean::class.java
                                    )
                                )
                                // If serializing fails, null is passed to putString; the broadcast
                                // below carries only the card id, so the card data itself travels
                                // through this cache entry.
                                adapter.toJson(localOperateCards)
                            } catch (e: Exception) {
                                AppLogger.logError(
                                    "HnJsonUtil",
                                    "listToJson list:" + localOperateCards + " Exception:" + AppLogger.describeError(e)
                                )
                                null
                            }
                        )
                        val intent = Intent("wisdom_push_receiver")
                        intent.putExtra("wisdom_push_data_key", operateCard.id)
                        LocalBroadcastManager.getInstance(AppContext.current())
                            .sendBroadcast(intent)
                    }

                    2 -> {
                        // Only notifies when the app process is running; the broadcast is limited
                        // to this package and to receivers holding the given permission.
                        val processAlive = ProcessInfoUtil.isAppProcessRunning()

                        AppLogger.logInfo(
                            "HnPushHelper",
                            " TYPE_BODY_FAT_SCALE_REFRESH , main is alive = " + processAlive + "  , "
                        )

                        if (processAlive) {
                            val intent = Intent("action_wifi_weight")
                            intent.setPackage(AppContext.current().packageName)
                            AppContext.current().sendBroadcast(intent, "com.hihonor.health.process.main.weight.broadcast.receiver.permission")
                        }
                    }

                    4 -> {
                        try {
                            val healthBusinessJsonStr =
                                jsonObject.getString("push_model")
                            AppLogger.logWarn(
                                    "HnPushHelper",
                                    "desktop step business pushModel = $healthBusinessJsonStr"
                            )
                            LocalBroadcastManager.getInstance(AppContext.current())
                                .sendBroadcast(
                                    Intent("com.hihonor.action.desktopstepbusiness").apply {
                                        putExtra(
                                                "push_model", healthBusinessJsonStr
                                        )
                                    }
                                )
                        } catch (e: JSONException) {
                            AppLogger.logError(
                                "HnPushHelper",
                                AppLogger.describeError(e)
                            )
                        }
                    }

                    5 -> {
                        // runCatching catches anything thrown by the lookup or the invoke, a
                        // missing push_model included, and only logs it at debug level.
                        val result = kotlin.runCatching {
                            val classInternalDelegate = SdkHelper.findFirstInjector()
                            if (classInternalDelegate == null) {
                                AppLogger.logDebug("HnPushHelper", "find WISDOM_MANAGER_SERVICE failed")
                            } else {
                                val healthBusinessJsonStr =
                                        jsonObject.getString("push_model")
                                classInternalDelegate.invoke(healthBusinessJsonStr)
                            }
                        }
                        result.exceptionOrNull()
                                ?.let { throwable ->
                                    AppLogger.logDebug("HnPushHelper", "invoke WISDOM_MANAGER_SERVICE error:${AppLogger.describeError(throwable)}")
                                }
                    }
                }
            } catch (e: Exception) {
                // Catches parse errors and exceptions raised synchronously in the branches above;
                // work in the type 0 coroutine runs outside this try.
                AppLogger.logThrowable(e)
            }
        }

        return null
    }

    override fun initialize2(context: Context) {
        // Switches the notification center off and reports the outcome to HnPushTurnOffCallback.
        HonorPushClient.getInstance().turnOffNotificationCenter(HnPushTurnOffCallback())
    }

    override fun shutdown(context: Context) {
        // 初始化荣耀推送，查询并打开通知中心
            HonorPushClient.getInstance().init(context, true)
            // The ref is handed to PushShowCallback and read right after the query, so the log
            // shows the ref's default false unless a value was stored before
            // getNotificationCenterStatus returned.
            val isShowNotification = Ref.BooleanRef()
            HonorPushClient.getInstance().getNotificationCenterStatus(PushShowCallback(isShowNotification))

            AppLogger.logWarn("HnPushHelper", "initialized, isShowNotification:${isShowNotification.element}")
            // Turns the notification center on regardless of the queried status.
            HonorPushClient.getInstance().turnOnNotificationCenter(PushSwitchCallback())

    }

    override fun fetchWithCallbacks(
            context: Context,
            execute: (String) -> Unit,
            getTokenNull: () -> Unit
    ) {
        try {
            // Each callback calls exactly one of execute or getTokenNull: execute only for a
            // non-empty token, getTokenNull for a null or empty token and for any reported
            // failure.
            HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
                override fun onSuccess(token: String?) {
                    val pushToken = token
                    if (!pushToken.isNullOrEmpty()) {
                        execute(pushToken)
                    } else {
                        getTokenNull()
                    }
                }

                override fun onFailure(errorCode: Int, errorString: String) {
                    getTokenNull()
                    AppLogger.logInfo(
                            "HnPushHelper",
                            "get push token failed, errorCode:$errorCode,errorString:$errorString"
                    )
                }
            })
        } catch (exception: ApiException) {
            // An ApiException thrown while requesting the token also ends in getTokenNull, so
            // callers get the null signal whether the failure is synchronous or arrives via
            // onFailure.
            AppLogger.logThrowable(exception)
            getTokenNull()
            AppLogger.logInfo(
                    "HnPushHelper",
                    "get push token failed"
            )
        }
    }

    override fun subscribe(
            token: String,
            context: Context,
            upload: Boolean,
            execute: TokenCallback
    ) {

        // Token upload runs on a Main-dispatcher coroutine that is not awaited, and happens
        // whether or not upload is true; upload only controls the execute call below.
        CoroutineScope(Dispatchers.Main).launch { uploadPushToken(token) }

        if (upload) {
            val version =
                    DeviceUtils.DeviceUtil.getSystemProperty("ro.build.version.magic")
            // execute receives a fixed channel label, the build version property or a fallback
            // text when that property is empty, and an empty third argument.
            execute.invoke(
                    "honor",
                    if (version.isEmpty()) "unknown_magicversion" else version,
                    ""
            )
        }
    }

    override fun attach(context: Context, execute: TokenDeleteListener) {

        // execute is invoked right after the delete request is issued, without waiting for the
        // result passed to HonorPushHelper.
        HonorPushClient.getInstance().deletePushToken(HonorPushHelper)
        execute.invoke()
    }

    /**
     * Always true; this provider makes no device or configuration check of its own.
     */
    override fun isEnabled(context: Context): Boolean {
        return true
    }
}
