package com.dorbebex.research.module.mine.messagecenter

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.PagingSource
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.TestSignIn
import com.dorbebex.research.backend.BackendStandIn
import com.dorbebex.research.library.db.TestAppDatabase
import com.dorbebex.research.module.mine.submodule.messagecenter.manager.MessageCenterManager
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.MessageListPagingSource
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.request.MessageDataQueryBean
import com.dorbebex.research.module.mine.submodule.messagecenter.repository.network.response.MessageItemBean
import com.dorbebex.research.network.TestNetwork
import com.hihonor.honorid.standin.SignInStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.dorbebex.research.module.mine.submodule.messagecenter.view.MessageJumpActivity
import com.dorbebex.research.module.mine.submodule.messagecenter.view.MessageRecordsActivity
import unnamed.RouteCenter
import unnamed.RouterCore
import java.net.URLEncoder
import unnamed.AccountApi
import unnamed.MessageRepository
import unnamed.MineApiService

/**
 * The message centre's jobs for a signed-in user against the backend stand-in's station messages:
 * the unread sync and badge, the records list with its fall-back to the server, mark read, and
 * what a failing server leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageCentreJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = TestNetwork.backend
    private val messages get() = backend.collection("stationMessages")
    private lateinit var seed: List<Map<String, Any>>

    @Before
    fun start() {
        TestNetwork.wire(AccountApi::class.java, MineApiService::class.java)
        seed = messages.map { LinkedHashMap(it) }
        SignInStandIn.outcome = SignInStandIn.Outcome.SIGN_IN
        TestAppDatabase.bindInvalidationService()
        runBlocking { HnAccountManager.init(null) }
        TestSignIn.signIn()
    }

    @After
    fun stop() {
        TestAppDatabase.resetMessageDataBase()
        TestSignIn.signOut()
        messages.clear()
        messages.addAll(seed.map { LinkedHashMap(it) })
    }

    private fun stored(type: String) =
        runBlocking { MessageRepository().queryMessagePage(MessageDataQueryBean(type)) }.content!!.map { it.id to it.isRead }

    @Test
    fun syncStoresTheNewestMessagesAndPublishesTheUnreadTotal() {
        val heard = ArrayList<Int>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                heard.add(intent.getIntExtra(MessageCenterManager.EXTRA_UNREAD_COUNT, -1))
            }
        }, IntentFilter(MessageCenterManager.ACTION_MESSAGE_UPDATE))

        assertEquals(3, runBlocking { MessageCenterManager.syncMessageUnreadCount(true) })

        assertEquals(3, MessageCenterManager.haveNewMessageFlow.value)
        assertEquals(3, MessageCenterManager.getHaveNewMessageFlow().value)
        assertEquals(1, MessageCenterManager.getUnreadMessageCountByType("questionnaire"))
        TestSignIn.await { heard.isNotEmpty() }
        assertEquals(listOf(3), heard)
        assertEquals(listOf("msg-sys-1" to 0, "msg-sys-2" to 1), stored("system"))
        assertEquals(listOf("msg-fam-1" to 0), stored("family"))
    }

    @Test
    fun recordsPageLocallyThenAskTheServerForOlderMessages() = runBlocking {
        MessageCenterManager.syncMessageUnreadCount()
        // Older than anything the first page held: only the server has it.
        messages.add(linkedMapOf("userId" to "10086001", "id" to "msg-sys-3", "messageType" to "system",
            "messageSubType" to "normal", "isRead" to 1L, "link" to "", "linkType" to "native", "title" to "Old",
            "content" to "An older notice.", "createTime" to 1765000000000L))
        val source = MessageListPagingSource(MessageDataQueryBean("system", pageSize = 1))
        fun load(key: Int?) = runBlocking {
            source.load(PagingSource.LoadParams.Append(key ?: 1, 1, false)) as PagingSource.LoadResult.Page
        }

        val first = load(null)
        assertEquals(listOf("msg-sys-1"), first.data.map { it.id })
        assertEquals(2, first.nextKey)
        assertEquals(listOf("msg-sys-2"), load(2).data.map { it.id })
        val third = load(3)
        assertEquals(listOf("msg-sys-3"), third.data.map { it.id })
        assertEquals(listOf("msg-sys-1" to 0, "msg-sys-2" to 1, "msg-sys-3" to 1), stored("system"))
        // Past the oldest message the server has nothing more: the list ends.
        assertNull(load(4).nextKey)
    }

    @Test
    fun markReadReachesTheServerAndLowersTheBadge() = runBlocking {
        MessageCenterManager.syncMessageUnreadCount()
        val item = MessageItemBean("msg-sys-1", "system", "normal", 0, "", "native", null, null, 1765700000000L, null)

        MessageCenterManager.markMessageRead(item)
        assertEquals(listOf("msg-sys-1" to 1, "msg-sys-2" to 1), stored("system"))
        assertEquals(1, messages.first { it["id"] == "msg-sys-1" }["isRead"].let { (it as Number).toInt() })
        assertEquals(2, MessageCenterManager.haveNewMessageFlow.value)

        MessageCenterManager.markAllMessagesReadByType("family")
        assertEquals(listOf("msg-fam-1" to 1), stored("family"))
        assertEquals(1, MessageCenterManager.haveNewMessageFlow.value)
        // The server agrees after a fresh sync.
        assertEquals(1, MessageCenterManager.syncMessageUnreadCount())
        assertEquals(0, MessageCenterManager.getUnreadMessageCountByType("system"))
    }

    @Test
    fun aFailingServerKeepsTheCountsAndSigningOutClearsThem() = runBlocking {
        MessageCenterManager.syncMessageUnreadCount()
        val paths = listOf("/biz/station-message/unread-count", "/biz/station-message/notifications")
        val handlers = paths.map { backend.handler(it) }
        paths.forEach { backend.handle(it) { throw BackendStandIn.Failure("500", "down") } }
        try {
            assertEquals(3, MessageCenterManager.syncMessageUnreadCount())
            assertNull(MessageCenterManager.loadNewestMessageFormNetwork("system"))
        } finally {
            paths.zip(handlers).forEach { (path, handler) -> backend.handle(path, handler) }
        }

        HnAccountManager.clearLoginCache()
        TestSignIn.await { !HnAccountManager.isLogin() }
        assertEquals(0, MessageCenterManager.syncMessageUnreadCount())
        assertTrue(MessageCenterManager.haveNewMessageFlow.value == 0)
    }

    @Test
    fun aPushedMessageOpensItsRecordsAndIsMarkedRead() {
        RouterCore.context = app
        RouteCenter.init(app, RouterCore.executor)
        runBlocking { MessageCenterManager.syncMessageUnreadCount() }
        // The notification's extra: the message bean as URL-encoded JSON; no subtype or link routes it.
        val bean = """{"messageId":"msg-sys-1","messageType":"system","messageSubType":"normal"}"""
        val intent = Intent(app, MessageJumpActivity::class.java)
            .putExtra("message_jump_bean", URLEncoder.encode(bean, "UTF-8"))
        val activity = Robolectric.buildActivity(MessageJumpActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)

        var started: Intent? = null
        TestSignIn.await {
            started = started ?: shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
            started != null && messages.first { it["id"] == "msg-sys-1" }["isRead"].let { (it as Number).toInt() } == 1
        }
        assertEquals(MessageRecordsActivity::class.java.name, started!!.component!!.className)
        assertEquals("system", started!!.getStringExtra("key_message_type"))
        assertEquals(listOf("msg-sys-1" to 1, "msg-sys-2" to 1), stored("system"))
    }

    @Test
    fun aUniformLinkForAnotherTypeShowsThatTypesRecordsOnTheOpenPage() {
        runBlocking { MessageCenterManager.syncMessageUnreadCount() }
        val records = Robolectric.buildActivity(MessageRecordsActivity::class.java,
            Intent(app, MessageRecordsActivity::class.java).putExtra("key_message_type", "system")).setup()
        fun shown() = records.get().mAdapter!!.snapshot().items.map { it.id }
        TestSignIn.await { shown() == listOf("msg-sys-1", "msg-sys-2") }

        // The link's records type reaches the page already on top, as a new intent.
        records.newIntent(Intent(app, MessageRecordsActivity::class.java).putExtra("isFromUniform", true)
            .putExtra("uniformUri", Uri.parse("honor://com.dorbebex.research/uniformJump?key_message_type=family")))
        val end = System.currentTimeMillis() + 10_000
        while (shown() == listOf("msg-sys-1", "msg-sys-2") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("msg-fam-1"), shown())
    }
}
