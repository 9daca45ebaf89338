/*
 * Turns message-center and push messages into navigation, with jumpToPage as the entry point. It
 * matches messageType and messageSubType against fixed subtype lists. The chosen branch calls
 * openRnPage, which routes to the RN container with a JSON pageParams string and the signed-in
 * user id, or calls openMessageRecords, or opens a settings route. A tapped system_update instead
 * checks connectivity and download state before launching an upgrade check. When no rule matches,
 * jumpToPage falls back to the message link, then to the records page for pushes. The object keeps
 * no state of its own, so calls are independent.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.R
import com.dorbebex.research.module.mine.submodule.messagecenter.bean.MessageJumpBean
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object MessageJumper {
    // 路由：消息记录页
    fun openMessageRecords(context: Context, messageType: String, messageId: String?) {
        // The records page receives the message type and id under these two keys; a null messageId
        // is stored as a null extra.
        RouteNavigator.build("/mine/activityMessageRecords")
            .apply {
                extras.putString("key_message_type", messageType)
                extras.putString("key_message_id", messageId)
            }
            .navigate(context)
    }


    // 通用跳转：RN 页面
    fun openRnPage(context: Context, pagePath: String, extras: String?, projectId: String) {
        // The extras parameter is a string that travels inside pageParams, not a Bundle, so
        // this.extras is needed inside apply to reach the route's own bundle.
        RouteNavigator.build("/rn_container_module/rn_container_activity")
            .apply {
                this.extras.putString("pagePath", pagePath)
                this.extras.putString("projectId", projectId)
                val userId = HnAccountManager.getAccountModelUserId()
                // A missing account id is sent as an empty string rather than null.
                this.extras.putString("userId", userId ?: "")
                // For extras = "abc" the map serializes to
                // {"fromNative":"messageCenter","extras":"abc"}, keeping insertion order.
                val params = mapOf(
                    "fromNative" to "messageCenter",
                    "extras" to extras
                )
                // 参数序列化为 JSON，失败时为 null
                val pageParams: String? = try {
                    // A reflected Map<String, String> type lets the JSON parser look up a map
                    // adapter for the mapOf result, whose generic types are otherwise lost at
                    // runtime.
                    val type = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
                    HnJsonUtil.jsonParser.adapter<Map<String, String?>>(type).toJson(params)
                } catch (e: Exception) {
                    AppLogger.reportError("HnJsonUtil", "mapToJson map:$params Exception:${e.message}")
                    null
                }
                // When serialization failed, the key is still put, with no value.
                this.extras.putString("pageParams", pageParams)
            }
            .navigate(context)
    }

    /**
     * Routes a message-center or push message to its page. It first tries messageType and
     * messageSubType, then an http(s) or app-scheme link. As a last resort, a push message of a known type opens
     * the records page. Returns true when some destination was chosen.
     */
    fun jumpToPage(
        context: Context,
        jumpBean: MessageJumpBean,
        fromPush: Boolean,
        manager: FragmentManager?,
    ): Boolean {
        AppLogger.logError("MessageJumpUtils", "jumpPage=${jumpBean.messageSubType},ctivity")
        // Stays false unless a category rule picks a destination, and decides whether the link
        // fallback below runs.
        var result = false
        // A messageType outside these three leaves result false and goes straight to the link
        // check.
        when (jumpBean.messageType) {
            "system" -> { // 系统消息
                // A subtype found in none of these lists matches the else branch and falls through
                // to the link check.
                val messageJumpRecordList = listOf<String>("system_update")
                val weeklyReportList = listOf<String>("heart_rate_deceleration_report", "blood_pressure_study_report")
                val messageJumpMineSetting = listOf<String>("myself_health_data_alarm")
                when {
                    // A tap in the message list checks for an upgrade; a pushed system_update
                    // opens the records page below.
                    "system_update" == jumpBean.messageSubType && !fromPush -> {
                        // Without a FragmentManager nothing happens, yet result is still set true
                        // below, so the link fallback is skipped.
                        manager?.let {
                            val appContext = AppContextHolder.currentContext()
                            // Counts as connected when the active network reports any capabilities
                            // object; a missing app context counts as offline.
                            val isConnected = if (appContext != null) {
                                val connectivityManager =
                                    appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                val network = connectivityManager.activeNetwork
                                val capabilities =
                                    connectivityManager.getNetworkCapabilities(network)
                                capabilities != null
                            } else {
                                false
                            }
                            if (!isConnected) {
                                val content = context.getString(R.string.hn_network_disconnect_and_check)
                                // The toast is posted on the main dispatcher and return@let skips
                                // the upgrade check, but result still becomes true.
                                CoroutineScope(Dispatchers.Main).launch {
                                    NetworkErrorToastTask(
                                        content,
                                        false
                                    )()
                                }
                                return@let
                            }
                            // An upgrade that is already downloading shows a notice instead of
                            // starting a second check.
                            if (AppUpgradeManager.isDownloading()) {
                                val content = context.getString(R.string.new_version_is_updating)
                                CoroutineScope(Dispatchers.Main).launch {
                                    NetworkErrorToastTask(
                                        content,
                                        false
                                    )()
                                }
                                return@let
                            }
                            // checkUpgrade runs in a new main-thread scope with the
                            // FragmentManager, so jumpToPage returns before the check finishes.
                            MainScope().launch {
                                checkUpgrade(context, it)
                            }
                        }
                        result = true
                    }
                    // A tapped system_update is caught by the branch above, so for the listed
                    // subtype this branch is reached only from push.
                    messageJumpRecordList.contains(jumpBean.messageSubType) -> {
                        if (fromPush) {
                            openMessageRecords(context, jumpBean.messageType, jumpBean.messageId)
                            result = true
                        } else {
                            result = false
                            AppLogger.logError("MessageJumpUtils", "messageSubType=${jumpBean.messageSubType},not from push, do not jump MessageRecordsActivity")
                        }
                    }
                    messageJumpMineSetting.contains(jumpBean.messageSubType) -> {
                        // The chart page shares its projectId with the heart-rate weekly report;
                        // recordPreviewValue becomes the extras string inside pageParams.
                        openRnPage(context, "rn://heartrate/heartrateChartsScreen", jumpBean.recordPreviewValue, "00000000000001848551712063885312")
                        result = true
                    }
                    weeklyReportList.contains(jumpBean.messageSubType) -> {
                        // blood_pressure_study_report gets its own projectId and report path;
                        // heart_rate_deceleration_report takes both else values.
                        val projectId = when (jumpBean.messageSubType) {
                            "blood_pressure_study_report" -> {
                                "00000000000001891426508183048192"
                            }
                            else ->{
                                "00000000000001848551712063885312"
                            }
                        }
                        val pagePath = when (jumpBean.messageSubType) {
                            "blood_pressure_study_report" -> "rn://bloodpressure/bloodpressureReport"
                            else -> "rn://heartrate/weeklyDataScreen"
                        }
                        openRnPage(context, pagePath, jumpBean.recordPreviewValue, projectId)
                        result = true
                    }
                    else -> {}
                }
            }
            "questionnaire" -> { // 问卷消息
                val rnMessageTypeList =
                    listOf<String>("heart_rate_deceleration_questionnaire")
                // contains always fails on this empty list, so questionnaire subtypes other than
                // the RN one go on to the link check.
                val messageJumpRecordList = listOf<String>()
                when {
                    rnMessageTypeList.contains(jumpBean.messageSubType) -> {
                        openRnPage(context, "rn://heartrate/assessmentQuestionnaireScreen", jumpBean.recordPreviewValue, "00000000000001848551712063885312")
                        result = true
                    }
                    messageJumpRecordList.contains(jumpBean.messageSubType) -> {
                        if (fromPush) {
                            openMessageRecords(context, jumpBean.messageType, jumpBean.messageId)
                            result = true
                        } else {
                            result = false
                            AppLogger.logError("MessageJumpUtils", "messageSubType=${jumpBean.messageSubType},not from push, do not jump MessageRecordsActivity")
                        }
                    }
                    else -> {}
                }
            }
            "family" -> { // 亲友互动消息
                val rnMessageTypeList = listOf<String>(
                    "invite_success",
                    "family_health_data_alarm"
                )
                val rnMessageTypeList2 = listOf<String>(
                    "family_invitation",
                    "invite_reject"
                )
                val messageJumpRecordList = listOf<String>()
                val messageJumpSetting = listOf<String>(
                    "family_authorization_notice"
                )
                when {
                    rnMessageTypeList.contains(jumpBean.messageSubType) -> {
                        openRnPage(context, "rn://heartrate/myRelativesScreen", jumpBean.recordPreviewValue, "00000000000001848551712063885312")
                        result = true
                    }
                    rnMessageTypeList2.contains(jumpBean.messageSubType) -> {
                        openRnPage(context, "rn://heartrate/relativeNotifyScreen", jumpBean.recordPreviewValue, "00000000000001848551712063885312")
                        result = true
                    }
                    messageJumpSetting.contains(jumpBean.messageSubType) -> {
                        // Opens the settings page through the global Router without passing a
                        // context or any extras.
                        Router.getInstance().build("/mine/activity_setting").navigate()
                        result = true
                    }
                    messageJumpRecordList.contains(jumpBean.messageSubType) -> {
                        if (fromPush) {
                            openMessageRecords(context, jumpBean.messageType, jumpBean.messageId)
                            result = true
                        } else {
                            result = false
                            AppLogger.logError("MessageJumpUtils", "messageSubType=${jumpBean.messageSubType},not from push, do not jump MessageRecordsActivity")
                        }
                    }
                    else -> {}
                }
            }
        }
        // A matched branch ends here, so the link is consulted only when no category rule chose a
        // page.
        if (result) {
            return true
        }
        // 判断是否H5内跳
        if (!jumpBean.link.isNullOrEmpty() && listOf( "http://", "https://", "honor://").any {
                jumpBean.link!!.startsWith(
                    it
                )
            }
        ) {
            result = true
            // 处理 H5 内跳逻辑
            if (jumpBean.link!!.startsWith("honor://")) {
                // App-scheme links go to the startup activity as intent data, with an explicit
                // component so the intent resolves to that activity alone.
                val intent = Intent()
                intent.data = Uri.parse(jumpBean.link)
                intent.component = ComponentName(
                    "com.dorbebex.research",
                    "com.dorbebex.research.startup.ResearchStartupActivity"
                )
                DnsCacheHelper.safeStartActivity(context, intent)
            } else {
                // http and https links open in the simple web activity, with the URL under
                // key_web_url.
                RouteNavigator.build("/web_module/web_simple_activity")
                    .apply {
                        this.extras.putString("key_web_url", jumpBean.link)
                    }
                    .navigate()
            }
        } else {
            if (!result) {
                AppLogger.logError("MessageJumpUtils", "The jump link(${jumpBean.link}) is invalid")
                // A pushed message of a known category with no usable link still lands on the
                // records page; anything else returns false.
                if (fromPush && listOf("system", "questionnaire", "family").contains(jumpBean.messageType)) {
                    openMessageRecords(context, jumpBean.messageType, jumpBean.messageId)
                    return true
                }
            }
        }
        // True here only when the link branch above opened a page.
        return result
    }

}
