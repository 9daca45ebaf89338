package com.dorbebex.research.push

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.main.MainActivity
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.submodule.messagecenter.view.MessageJumpActivity
import com.dorbebex.research.module.web.webbridge.HnSimpleWebActivity
import com.dorbebex.research.network.TestNetwork
import com.dorbebex.research.startup.StartJobsTest
import com.dorbebex.research.startup.activity.ResearchStartupActivity
import com.hihonor.honorid.standin.SignInStandIn
import com.hihonor.push.sdk.HonorMessageService
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AccountApi
import unnamed.AgreementState
import unnamed.HonorPushClient
import unnamed.InitManager
import unnamed.MineApiService
import unnamed.MessageRepository
import unnamed.PushHelper

/**
 * A station message pushed through the vendor channel, in the app as the phone runs it: the push
 * service hands it to the message centre, which stores and counts it and posts its notification;
 * the notification's link opens the app, which goes through MessageJumpActivity to the message's
 * page and marks it read.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessageNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val backend = TestNetwork.backend
    private val messages get() = backend.collection("stationMessages")
    private lateinit var seed: List<Map<String, Any>>

    companion object {
        @BeforeClass
        @JvmStatic
        fun resetBefore() = StartJobsTest.resetBefore()
    }

    @Before
    fun start() {
        TestAppDatabase.bindInvalidationService()
        InitManager.baseInitDone.set(true)
        AgreementState.markAgreed()
        TestNetwork.wire(AccountApi::class.java, MineApiService::class.java)
        seed = messages.map { LinkedHashMap(it) }
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        runBlocking { HnAccountManager.init(null) }
        // What the mine module's service does when the base work is ready, here before sign-in.
        MessageCenterManager.init()
        TestSignIn.signIn()
        // Pages of earlier tests in this JVM, and this test's sign-in page, would count as a running
        // app: the tap starts it afresh, with its splash.
        StartJobsTest.forgetPages()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PushManager.getInstance().context = app
        PushManager.getInstance().helper = PushHelper(HonorPushClient())
    }

    @After
    fun stop() {
        pages.forEach { it.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        TestAppDatabase.resetMessageDataBase()
        TestSignIn.signOut()
        messages.clear()
        messages.addAll(seed.map { LinkedHashMap(it) })
        StartJobsTest.resetStart()
    }

    private val started = ArrayList<Intent>()

    /**
     * The page of [cls] that the app starts next, whichever page starts it; the main thread's
     * clock runs on in small steps, as the phone's would.
     */
    private fun nextStarted(cls: Class<out Activity>): Intent {
        TestSignIn.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            generateSequence { shadowOf(app).nextStartedActivity }.toCollection(started)
            started.any { it.component?.className == cls.name }
        }
        return started.first { it.component?.className == cls.name }.also { started.remove(it) }
    }

    /** Pages built here: the main screen's collectors of global flows end with it, not in a later test. */
    private val pages = ArrayList<org.robolectric.android.controller.ActivityController<out Activity>>()

    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, Intent(intent).setClassName(app, cls.name)).setup().also { pages.add(it) }.get()

    private fun isRead(id: String) = (messages.first { it["id"] == id }["isRead"] as Number).toInt() == 1

    @Test
    fun pushedMessageIsNotifiedAndItsNotificationOpensItsPageAndMarksItRead() {
        val link = "https://research.example/notice/7"
        val message = JSONObject().put("id", "msg-push-1").put("messageType", "system").put("messageSubType", "normal")
            .put("isRead", 0).put("link", link).put("linkType", "web").put("title", "Study news")
            .put("content", "A new study is open.").put("createTime", System.currentTimeMillis()).put("isNotify", 1)
        val before = runBlocking { MessageCenterManager.syncMessageUnreadCount() }

        HonorMessageService.deliverMessage(app, JSONObject().put("push_type", 0).put("push_model", message.toString()).toString())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        TestSignIn.await { notifications.getNotification("msg-push-1".hashCode()) != null }
        val notification = notifications.getNotification("msg-push-1".hashCode())!!
        assertEquals("Study news", notification.extras.getString("android.title"))
        assertEquals(before + 1, MessageCenterManager.haveNewMessageFlow.value)
        assertNotNull(runBlocking { MessageRepository().findMessageEntity("msg-push-1") })
        messages.add(linkedMapOf("userId" to "10086001", "id" to "msg-push-1", "messageType" to "system",
            "messageSubType" to "normal", "isRead" to 0L, "link" to link, "linkType" to "web", "title" to "Study news",
            "content" to "A new study is open.", "createTime" to message.getLong("createTime")))

        // A tap on the notification: the system starts the activity its link resolves to.
        val tap = shadowOf(notification.contentIntent).savedIntent
        val entry = app.packageManager.resolveActivity(tap, 0)!!.activityInfo
        assertEquals(ResearchStartupActivity::class.java.name, entry.targetActivity ?: entry.name)
        open(ResearchStartupActivity::class.java, tap)
        // The start opens the main screen and hands the message's jump to the page on top: the main
        // screen, or the start itself while it is still on top.
        open(MainActivity::class.java, nextStarted(MainActivity::class.java))
        open(MessageJumpActivity::class.java, nextStarted(MessageJumpActivity::class.java))
        val page = nextStarted(HnSimpleWebActivity::class.java)
        assertEquals(link, page.getStringExtra("key_web_url"))
        TestSignIn.await { isRead("msg-push-1") && MessageCenterManager.haveNewMessageFlow.value == before }
    }
}
