package com.dorbebex.research.push

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.network.TestNetwork
import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushCallback
import com.huawei.hms.aaid.HmsInstanceId
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.json.JSONArray
import org.json.JSONObject
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AccountModel
import unnamed.AgreementState
import unnamed.ApiServiceRegistry
import unnamed.DefaultPushClient
import unnamed.EncryptSpMigrator
import unnamed.HonorPushClient
import unnamed.InjectedService
import unnamed.MineApiService
import unnamed.PushHelper
import unnamed.PushTokenRefreshCoroutine
import unnamed.SdkHelper
import unnamed.SpUtils
import unnamed.XiaomiPushClient

/** The push jobs as InitManager wires them: a channel's client in the PushManager, against the push stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushJobsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val pushManager = PushManager.getInstance()

    @Before
    fun setUp() {
        TestNetwork.wire(MineApiService::class.java)
        pushManager.context = app
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue(what, System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun defaultChannelRegistersAndKeepsTheTokenAfterLogin() {
        pushManager.helper = PushHelper(DefaultPushClient())
        assertTrue(pushManager.helper.isSupported(app))
        pushManager.helper.register(app)
        val token = HmsInstanceId.getInstance(app).getToken("stand-in-hua-app-id", "HCM")
        pushManager.onLoginSuccess()
        waitFor("HMS token kept") { SpUtils.cache.getString("PUSH_TOKEN_HW", "") == token }
    }

    @Test
    fun xiaomiRegistrationReachesTheAppReceiverWhichKeepsTheRegId() {
        pushManager.helper = PushHelper(XiaomiPushClient())
        pushManager.helper.register(app)
        waitFor("reg id kept") { EncryptSpMigrator.getDecryptedString("PUSH_TOKEN_MI", "").isNotEmpty() }
        assertEquals(unnamed.PushManager.getInstance(app).config.token, EncryptSpMigrator.getDecryptedString("PUSH_TOKEN_MI", ""))
    }

    @Test
    fun localeChangeRebindsTheLastTokenAndLogoutClearsTheCloudRecords() {
        pushManager.helper = PushHelper(DefaultPushClient())
        TestNetwork.backend.collection("tokens").add(mutableMapOf("userId" to "10086001", "at" to "at-locale", "rt" to "rt-locale"))
        ApiServiceRegistry.setUserInfo("10086001", "at-locale")
        runBlocking {
            EncryptSpMigrator.saveEncryptedValue("last_device_brand", "hw")
            EncryptSpMigrator.saveEncryptedValue("last_push_token", "tok-locale")
            EncryptSpMigrator.saveEncryptedValue("last_os_version", "4.0")
            EncryptSpMigrator.saveEncryptedValue("last_update_cloud_push_token", "tok-old")
        }
        PushLocaleChangeReceiver().onReceive(app, Intent(Intent.ACTION_LOCALE_CHANGED))
        waitFor("token bound") {
            TestNetwork.backend.collection("pushRecords").any { it["pushToken"] == "tok-locale" && it["deviceBrand"] == "hw" }
        }
        assertEquals("", EncryptSpMigrator.getDecryptedString("last_update_cloud_push_token", ""))

        runBlocking { EncryptSpMigrator.saveEncryptedValue("last_update_cloud_push_token", "tok-locale") }
        pushManager.onLogout()
        waitFor("cloud records cleared") { EncryptSpMigrator.getDecryptedString("last_update_cloud_push_token", "").isEmpty() }
    }

    @Test
    fun honorChannelRegistersAndKeepsItsTokenWhichLogoutDeletes() {
        pushManager.helper = PushHelper(HonorPushClient())
        pushManager.helper.register(app)
        val token = honorToken()
        waitFor("Honor token kept") { EncryptSpMigrator.getDecryptedString("PUSH_TOKEN_HONOR", "") == token }

        pushManager.onLogout()
        assertTrue("a new token after the delete", honorToken() != token)
    }

    @Test
    fun honorCardMessageIsKeptOnlyAfterTheAgreementForTheSignedInUser() {
        pushManager.helper = PushHelper(HonorPushClient())
        fun card(title: String) = JSONObject().put("push_type", 1).put("push_model", JSONObject()
            .put("actionId", "a1").put("cardNo", "c1").put("text", title).put("subTitle", "s")
            .put("availableStartTime", 0).put("duration", 1).put("jumpLink", "l").toString()).toString()
        SpUtils.getDefault().putLong(AgreementState.agreementKey(), -1L)
        HonorMessageService.deliverMessage(app, card("first"))
        assertEquals("", SpUtils.getDefault().getString("wisdom_operate_proxy_push_data_id", ""))

        AgreementState.markAgreed()
        accountFlow().value = AccountModel().apply { deviceId = "user-1" }
        try {
            HonorMessageService.deliverMessage(app, card("first"))
            HonorMessageService.deliverMessage(app, card("again"))
            val kept = JSONArray(SpUtils.getDefault().getString("wisdom_operate_proxy_push_data_id", ""))
            assertEquals("a re-sent card replaces the old one", 1, kept.length())
            assertEquals("again", kept.getJSONObject(0).getString("text"))
            assertEquals("user-1", kept.getJSONObject(0).getString("userId"))
        } finally {
            accountFlow().value = null
        }
    }

    @Test
    fun honorServiceMessageHandsItsPushModelToTheService() {
        pushManager.helper = PushHelper(HonorPushClient())
        AgreementState.markAgreed()
        var pushModel: String? = null
        SdkHelper.injectors[0] = InjectedService { pushModel = it }
        try {
            HonorMessageService.deliverMessage(app, JSONObject().put("push_type", 5).put("push_model", "{\"id\":\"w1\"}").toString())
        } finally {
            SdkHelper.injectors[0] = null
        }
        assertEquals("{\"id\":\"w1\"}", pushModel)
    }

    @Test
    fun tokenRefreshAsksTheChannelAgainAndKeepsItsToken() {
        pushManager.helper = PushHelper(HonorPushClient())
        pushManager.helper.register(app)
        val token = honorToken()
        waitFor("Honor token kept") { EncryptSpMigrator.getDecryptedString("PUSH_TOKEN_HONOR", "") == token }
        runBlocking { EncryptSpMigrator.saveEncryptedValue("PUSH_TOKEN_HONOR", "") }
        runBlocking { PushTokenRefreshCoroutine().run() }
        waitFor("token kept again") { EncryptSpMigrator.getDecryptedString("PUSH_TOKEN_HONOR", "") == token }
    }

    private fun honorToken(): String? {
        var token: String? = null
        com.hihonor.push.sdk.HonorPushClient.getInstance().getPushToken(object : HonorPushCallback<String> {
            override fun onSuccess(result: String?) { token = result }
            override fun onFailure(errorCode: Int, errorString: String) = Unit
        })
        return token
    }

    @Suppress("UNCHECKED_CAST")
    private fun accountFlow(): MutableStateFlow<AccountModel?> =
        HnAccountManager::class.java.getDeclaredField("mAccountModelFlow\$delegate").let { field ->
            field.isAccessible = true
            (field.get(HnAccountManager) as Lazy<MutableStateFlow<AccountModel?>>).value
        }
}
