/*
 * Keeps the device's push token bound on the server as account and session events arrive through
 * the LoginCallback and SessionEventListener methods. After a login or a logged-in refresh-token
 * update, the token goes to reportPushToken. That method saves the latest values encrypted, then
 * skips the network call when the account device id, token, app version code and language all
 * equal the last cloud records. clearCloudRecords wipes those records to force a resend. One
 * shared instance comes from Holder, and helper and context must be set before any other member
 * uses them.
 */
package com.dorbebex.research.push

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.research.push.repository.PushTokenReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DelegatingHelper
import unnamed.DeviceIdUtils
import unnamed.EmptyTokenCallback
import unnamed.EmptyUnitLambda
import unnamed.EncryptSpMigrator
import unnamed.HonorDeviceUtil
import unnamed.LanguageUtil
import unnamed.LoginCallback
import unnamed.PushTokenFetchTask
import unnamed.PushTokenRepository
import unnamed.SessionEventListener
import unnamed.SpUtils
import unnamed.TokenDeleteListener

class PushManager : LoginCallback, SessionEventListener {

    /**
     * Both are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var helper: DelegatingHelper
    lateinit var context: Context

    companion object LazyAccessor {
        /**
         * Renaming the getter stops the property's JVM getter from clashing with the getInstance
         * function below; both return Holder.holder.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { Holder.holder }
        fun getInstance(): PushManager = instance

        // clear last report records
        fun clearCloudRecords() {
            // After removal the stored push token reads back as an empty string, so the comparison
            // in reportPushToken fails for any non-empty token and the upload happens again.
            EncryptSpMigrator.removeValue("last_update_cloud_userid")
            EncryptSpMigrator.removeValue("last_update_cloud_push_token")
            EncryptSpMigrator.removeValue("last_update_cloud_app_ver_code")
            EncryptSpMigrator.removeValue("last_update_cloud_app_language")
        }
    }

    /**
     * Holds the single PushManager that the companion hands out.
     */
    object Holder {
        val holder = PushManager()
    }

    /**
     * The receiver object is created only when value is first read.
     */
    val localeChangeReceiver = lazy {
        PushLocaleChangeReceiver()
    }

    /**
     * Access token overdue
     */
    override fun notifyStopped() {
        // Only logs; the cloud records are kept.
        AppLogger.logError("PushManager", "PushTokenListener onATOverdue")
    }

    /**
     * Refresh token overdue
     */
    override fun notifyStarted() {
        AppLogger.logError("PushManager", "PushTokenListener onRTOverdue")
        // With the records cleared, the next report uploads the token even if it is unchanged.
        clearCloudRecords()
    }

    /**
     * Refresh token update
     */
    override fun notifyStateChanged(refreshToken: String, isLogin: Boolean) {
        AppLogger.logError("PushManager", "PushTokenListener onRTUpdate $isLogin")
        // Only a logged-in update resends the saved token; clearing first keeps the duplicate
        // check from skipping it.
        if (isLogin) {
            clearCloudRecords()

            val lastDeviceBrand = EncryptSpMigrator.getDecryptedString("last_device_brand", "")
            val lastPushToken = EncryptSpMigrator.getDecryptedString("last_push_token", "")
            val lastOsVersion = EncryptSpMigrator.getDecryptedString("last_os_version", "")
            if (lastPushToken.isNotEmpty()) {
                reportPushToken(lastDeviceBrand, lastPushToken, lastOsVersion, tokenAlias = "")
            }
            // The channel is asked for a token with EmptyTokenCallback and EmptyUnitLambda rather
            // than uploadPushToken, unlike onLoginSuccess.
            helper.fetchWithCallbacks(context, EmptyTokenCallback,EmptyUnitLambda)
        }
    }

    /**
     * Access token update
     */
    override fun notifyUpdated(accessToken: String, isLogin: Boolean) {
        AppLogger.logError("PushManager", "PushTokenListener onATUpdate $isLogin")
    }

    /**
     * report push token
     */
    fun reportPushToken(deviceBrand: String, pushToken: String, osVersion: String, tokenAlias: String) {
        // Falls back to zh-CN when no name resolves; the same value is saved, compared and sent.
        val language = LanguageUtil.resolveLanguageName() ?: "zh-CN"

        // 保存 token及运行的软件版本
        CoroutineScope(Dispatchers.Main).launch {
            EncryptSpMigrator.saveEncryptedValue("last_device_brand", deviceBrand)
            EncryptSpMigrator.saveEncryptedValue("last_push_token", pushToken)
            EncryptSpMigrator.saveEncryptedValue("last_os_version", osVersion)
            EncryptSpMigrator.saveEncryptedValue("last_os_language", language)
        }

        val lastUserId = EncryptSpMigrator.getDecryptedString("last_update_cloud_userid", "")
        val lastReportPushToken = EncryptSpMigrator.getDecryptedString("last_update_cloud_push_token", "")
        // A missing key gives -1, which will not equal the version code read below, so the upload
        // proceeds.
        val lastAppVerCode = SpUtils.cache.getLong("last_update_cloud_app_ver_code", -1L)
        val lastReportAppLanguage = EncryptSpMigrator.getDecryptedString("last_update_cloud_app_language", "")
        val packageManager = context.packageManager
        // longVersionCode needs API 28 or later; if the package lookup fails, 1 is used instead.
        val versionCode = try {
            packageManager.getPackageInfo(context.packageName, 0).longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
            AppLogger.logFailure("getAppVersionCode", "getAppVersionCode  NameNotFoundException:" + AppLogger.formatThrowable(e))
            1L
        }
        // All four must match. For example, the same token and language after an update from
        // version code 41 to 42 gives false, and the token is bound again. A null account model
        // yields null, which never equals a stored string.
        val isSameContent: Boolean = (HnAccountManager.accountModel.value?.deviceId==lastUserId
                && pushToken == lastReportPushToken && versionCode == lastAppVerCode && language == lastReportAppLanguage
                )

        if (isSameContent) {
            AppLogger.logInfo("PushManager", "The content is the same as last time and will not be reported again.")
        } else {
            // Binding runs on IO and is not awaited; its result is only logged here.
            CoroutineScope(Dispatchers.IO).launch {
                val deviceType = when {
                    HonorDeviceUtil.isPad() -> "pad"
                    else -> "phone"
                }
                // The request carries Android ID, brand, device type, model, app version name,
                // token, language, alias and OS version, in that order.
                val result = PushTokenRepository().bindToken(
                    PushTokenReq(
                        DeviceIdUtils.getAndroidId(context),
                        deviceBrand,
                        deviceType,
                        Build.MODEL,
                        AppContextHolder.getAppVersionName(),
                        pushToken,
                        language,
                        tokenAlias,
                        osVersion
                    )
                )
                AppLogger.logInfo("PushManager", "bindPushToken result=$result, " +
                        "lastAppVerCode=$lastAppVerCode")
            }
        }
    }


    /** Asks the channel for its token again and uploads it (PushTokenRefreshCoroutine). */
    fun fetchPushToken() = PushTokenFetchTask(this).run()

    /**
     * Passes the value unchanged to helper.newRequest; the type parameter adds no check.
     */
    fun <T> forwardToHelper(t: T) {
        helper.newRequest(t)
    }

    /**
     * uploadPushToken
     */
    fun uploadPushToken(token: String) {
        // The lambda receives brand, OS version and alias, and sends them with this token to
        // reportPushToken.
        helper.subscribe(token, context, HnAccountManager.isLogin()){ deviceBrand: String, osVersion: String, tokenAlias: String ->
            reportPushToken(
                deviceBrand = deviceBrand,
                pushToken = token,
                osVersion = osVersion,
                tokenAlias = tokenAlias
            )
        }
    }

    override fun onAccessTokenUpdate(accessToken: String?, refreshToken: String?) = Unit

    override fun onLoginSuccess() {
        AppLogger.logWarn("PushManager", "PushTokenListener onLoginSuccess")
        // On Default, a fetched token is uploaded; otherwise the literal text "null" is uploaded
        // as the token.
        CoroutineScope(Dispatchers.Default).launch {
            helper.fetchWithCallbacks(context,{ uploadPushToken(it) },
            {
                AppLogger.logInfo("PushManager", "uploadNullPushToken")
                uploadPushToken("null")
            })
        }
    }


    override fun onLoginFailed(resultCode: Int, errorReason: String?) = Unit
    override fun onLoginCancel() = Unit
    override fun onLogout() {
        AppLogger.logWarn("PushManager", "PushTokenListener onLogout")
        // The TokenDeleteListener bound to this manager is attached before initialize2 runs.
        helper.attach(context, TokenDeleteListener(this))
        helper.initialize2(context)
    }
}
