/*
 * Runs as an invisible trampoline activity. It turns a URL-encoded JSON extra into a
 * MessageJumpBean, opens the page that bean describes, and then finishes itself. onCreate injects
 * the extra, decodes and parses it, and starts an IO coroutine. That coroutine refreshes the bean
 * from the locally stored message, or starts a network sync when no local record exists. It then
 * jumps to the page, marks the message read or shows an error toast, and reports a click event.
 * Because finish() runs as soon as the coroutine is launched, the page jump happens after this
 * activity has begun finishing.
 */
package com.dorbebex.research.module.mine.submodule.messagecenter.view

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.dorbebex.research.R
import com.dorbebex.research.module.mine.submodule.messagecenter.bean.MessageJumpBean
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.local.entity.MessageDataEntity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import java.net.URLDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.JsonHolder
import unnamed.MessageDataLogic
import unnamed.MessageJumper
import unnamed.MessageRepository
import unnamed.NetworkErrorToastTask
import unnamed.Router

/**
 * 消息跳转中转Activity
 *
 */
@NBSInstrumented
class MessageJumpActivity : AppCompatActivity() {

    private val tpName: String = "50.00"

    companion object {
        private const val TAG = "MessageJumpActivity"
        /**
         * Same key as the literal the router injector reads.
         */
        private const val JUMP_BEAN_NAME = "message_jump_bean"
    }

    fun getTpName(): String = tpName

    @JvmField
    var messageJumpJsonStr: String? = null


    /**
     * 阅读消息接口
     */
    private fun discountMessageReadById(messageId: String?) {
        AppLogger.logInfo(TAG, "messageId=$messageId")
        if (messageId.isNullOrEmpty()) {
            return
        }
        // Runs as a fire-and-forget job on IO with no lifecycle scope. The badge is refreshed only
        // after markMessageRead has returned inside the same coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            MessageDataLogic().markMessageRead(messageId, needNewestDiscount = false)
            MessageCenterManager.updateBadge(true)
        }
    }

    private fun doJumpNewPage() {
        // Both a null and an empty extra stop here, before any decoding, lookup, jump or event
        // report.
        if (messageJumpJsonStr.isNullOrEmpty()) {
            AppLogger.logDebug(TAG, "messageJumpJsonStr=$messageJumpJsonStr")
            return
        }

        // 1. 反序列化到 MessageJumpBean
        val jumpBean: MessageJumpBean? = try {
            // Decoding overwrites the field, so `%7B%22messageId%22%3A%221%22%7D` becomes
            // `{"messageId":"1"}`. URLDecoder also turns '+' into a space. A malformed escape
            // throws IllegalArgumentException, which the outer catch turns into a null bean.
            messageJumpJsonStr = messageJumpJsonStr?.let {
                URLDecoder.decode(
                    it, "UTF-8"
                )
            }
            messageJumpJsonStr?.let {
                try {
                    // Parse failures are logged and yield null. A JSON literal `null` also yields
                    // null without an exception.
                    JsonHolder.moshi.value.adapter(MessageJumpBean::class.java).fromJson(it)
                } catch (e: Exception) {
                    AppLogger.logDebug("HnJsonUtil", "fromJson json:$it")
                    AppLogger.logDebug("HnJsonUtil", "fromJson Exception:" + AppLogger.describeError(e))
                    null
                }
            }
        } catch (t: Throwable) {
            AppLogger.logError(TAG, "doJumpNewPage fail=" + AppLogger.describeError(t))
            null
        }
        // A null bean ends the flow, so no jump happens and no click event is reported.
        if (jumpBean == null) {
            AppLogger.logDebug(TAG, "jumpBean is null")
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // 2. 本地查询指定 messageId 的消息记录
            val messageId = jumpBean.messageId
            // A null entity means the bean keeps its parsed values and goes on to the jump. That
            // happens both when the id is missing and when no local record is found.
            val messageEntity =
                if (messageId.isNullOrEmpty()) {
                    AppLogger.logDebug(TAG, "messageId is null. Cannot jump page!")
                    null
                } else {
                    // 本地查询 messageId 的消息记录
                    val messageDataEntity =
                        MessageRepository().findMessageEntity(messageId)
                    // 本地不存在消息记录
                    if (messageDataEntity == null) {
                        // On a local miss, messages of this type are re-fetched and the unread
                        // count is raised without touching the red dot. The entity stays null, so
                        // the jump still uses the pushed values.
                        AppLogger.logInfo(
                            TAG,
                            "local db not exist messageId=$messageId, Now sync message Start."
                        )
                        // 重新拉起一次消息
                        MessageCenterManager.loadNewestMessageFormNetwork(
                            jumpBean.messageType
                        )
                        MessageCenterManager.increaseUnreadCountByType(
                            jumpBean.messageType,
                            needModifyRedDot = false
                        )
                        MessageCenterManager.updateBadge(true)
                    }
                    messageDataEntity
                }

            // 3. 用 messageEntity 来刷新 jumpBean
            if (messageEntity != null) {
                // Local values override the pushed JSON only when a stored record was found.
                setJumpBean(jumpBean, messageEntity)
            }

            // 4. 跳转页面并标记已读
            jumpPageAndSetRead(jumpBean)
        }

    }

    /**
     * Called from the IO coroutine, so jumpToPage runs off the main thread. A true result marks
     * the message read. A false result posts a toast on Main. In either case a click_message event
     * is reported afterwards, with messageId "-1" when the id is null.
     */
    private fun jumpPageAndSetRead(jumpBean: MessageJumpBean) {
        val jumpResult =
            MessageJumper.jumpToPage(this, jumpBean, fromPush = true, supportFragmentManager)
        val messageSubType = jumpBean.messageSubType
        val specialSubTypeList = listOf(
            "system_update"
        )
        // Every subtype, including those in the list, is marked read when jumpPage returns true;
        // the failure branch runs only when it returns false.
        if (jumpResult) {
            discountMessageReadById(jumpBean.messageId)
        } else {
            // The string is read from the application context, not from this activity, which may
            // already be finishing.
            val content =
                AppContextHolder.context.getString(R.string.web_tip_unable_open)
            CoroutineScope(Dispatchers.Main).launch(block = NetworkErrorToastTask(content, false))
            AppLogger.logDebug(
                TAG,
                "Message Jump Failure! messageId=${jumpBean.messageId}, type=${jumpBean.messageType}_${jumpBean.messageSubType} " +
                        ",link=${jumpBean.link}"
            )
        }
        // 上报事件 messageId、eventId、subType（messageSubType)
        MessageCenterManager.reportEvent(
            messageId = jumpBean.messageId ?: "-1",
            eventId = "click_message",
            subType = jumpBean.messageSubType
        )
    }

    /**
     * Guards against a record whose id differs from the bean's id. When the ids match, all four
     * fields are copied as stored, so a null link in the database replaces a non-null pushed link.
     */
    private fun setJumpBean(jumpBean: MessageJumpBean, messageEntity: MessageDataEntity) {
        if (jumpBean.messageId != messageEntity.id) {
            return
        }
        jumpBean.messageType = messageEntity.messageType
        jumpBean.messageSubType = messageEntity.messageSubType
        jumpBean.linkType = messageEntity.linkType
        jumpBean.link = messageEntity.link
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Instrumentation sees each touch event before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     *隐藏页面，在onCreate中完成跳转动作
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        // Injection runs before super.onCreate and before doJumpNewPage, so messageJumpJsonStr is
        // filled when it is read.
        Router.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // An empty transparent view keeps this pass-through screen invisible.
        val root = View(this)
        // 透明背景
        root.setBackgroundColor(Color.TRANSPARENT)
        setContentView(root)
        // Returns once parsing is done and the coroutine is launched. The lookup and the jump
        // continue after the finish() below.
        doJumpNewPage()
        // 无论跳转是否成功，都结束当前中转页
        finish()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key presses are recorded by instrumentation, and then normal handling continues.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    override fun onRestart() {
        // Instrumentation begin and end calls bracket each lifecycle super call so that the
        // callback's duration can be measured.
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        // Unlike the other callbacks, stop is reported with a single call before super.
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

}
