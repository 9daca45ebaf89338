/*
 * Bridges the native account library to React Native JavaScript for login, token access, user
 * profile reads and updates, privacy signing and opening the account center. The login path works
 * like this: login stores its promise and registers mAccountLoginListener, then opens the login
 * page. The listener's callbacks resolve that stored promise at most once and also emit a
 * loginStatusListener event built by emitLoginResult. mAccountPromise is the only state shared
 * between calls, so a second login made before a callback replaces the first promise, and this
 * class no longer resolves the first one. Most other methods start a coroutine on Dispatchers.IO
 * and resolve their promise from inside it.
 */
package com.dorbebex.research.module.rn.modules.account

import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dorbebex.health.library.account.HnAccountManager
import com.dorbebex.health.library.account.model.UpdateUserModel
import com.dorbebex.health.library.account.repository.HnAccountRepository
import com.dorbebex.health.library.account.repository.network.request.UpdateUserInfoParams
import com.dorbebex.research.R
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.JsonHolder
import unnamed.LoginCallback
import unnamed.PrivacySignManager

class HnAccountModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule() {
    /**
     * Receives every login-state change from HnAccountManager. Success, failure and cancel settle
     * any pending login promise and also emit an event. Logout and token updates only emit an
     * event and leave mAccountPromise alone.
     */
    private val mAccountLoginListener: LoginCallback = object : LoginCallback {
        override fun onLoginSuccess() {
            AppLogger.logInfo(TAG, "mAccountLoginListener onLoginSuccess ----->}")
            // The same map goes to the pending promise and to the event, so both JavaScript paths
            // see the same "result" value.
            val reactMap = onCreateLoginResultMap(LOGIN_SUCCESS)
            onSendPromiseResult(reactMap)
            emitLoginResult(reactMap)
        }

        override fun onLoginFailed(errorCode: Int, errMsg: String?) {
            AppLogger.logInfo(TAG, "mAccountLoginListener onLoginFailed ----->}")
            val reactMap = onCreateLoginResultMap(LOGIN_FAILED)
            reactMap.putInt("errorCode", errorCode)
            reactMap.putString("errMsg", errMsg)
            onSendPromiseResult(reactMap)
            emitLoginResult(reactMap)
        }

        override fun onLoginCancel() {
            AppLogger.logInfo(TAG, "mAccountLoginListener onLoginCancel ----->}")
            // Cancel reports LOGIN_FAILED but adds no errorCode or errMsg, so JavaScript can tell
            // it apart from a real failure only by those missing keys.
            val reactMap = onCreateLoginResultMap(LOGIN_FAILED)
            onSendPromiseResult(reactMap)
            emitLoginResult(reactMap)
        }

        override fun onLogout() {
            emitLoginResult(onCreateLoginResultMap(LOGOUT_SUCCESS))
        }

        override fun onAccessTokenUpdate(userId: String?, newAccessToken: String?) {
            AppLogger.logInfo(TAG, "mAccountLoginListener onAccessTokenUpdate ----->}")
            // The new token reaches JavaScript only through the event, since a token update never
            // settles a login promise.
            val reactMap = onCreateLoginResultMap(AT_UPDATE_SUCCESS)
            reactMap.putString("userId", userId)
            reactMap.putString("newAccessToken", newAccessToken)
            emitLoginResult(reactMap)
        }
    }

    /**
     * Holds the promise of the login call still waiting for an answer. It is set by login and
     * cleared by onSendPromiseResult right after it is resolved.
     */
    private var mAccountPromise: Promise? = null

    override fun getName(): String = TAG

    /**
     * 登录
     */
    @ReactMethod
    fun login(promise: Promise) {
        AppLogger.logInfo(TAG, "==login==")
        // The promise is stored before the branch so both outcomes settle it through
        // onSendPromiseResult.
        mAccountPromise = promise
        if (!HnAccountManager.isLogin()) {
            // The listener is registered before the login page starts, so the page's result is not
            // missed.
            HnAccountManager.registerLoginListener(mAccountLoginListener)
            CoroutineScope(Dispatchers.IO).launch{ HnAccountManager.startLoginPage() }
        } else {
            // Already logged in: the promise resolves at once with loginSuccess, and no event is
            // emitted.
            val reactMap = onCreateLoginResultMap(LOGIN_SUCCESS)
            onSendPromiseResult(reactMap)
        }
    }

    /**
     * Every promise and event map built here starts with a "result" key holding one of the
     * companion's status strings.
     */
    private fun onCreateLoginResultMap(resultValue: String): WritableMap {
        val writeMap = Arguments.createMap()
        writeMap.putString("result", resultValue)
        return writeMap
    }

    private fun onSendPromiseResult(result: WritableMap) {
        AppLogger.logWithFallback(TAG, "onSendPromiseResult $mAccountPromise == $result", null)
        // Clearing after resolve keeps the answer to one per login call. A callback that comes
        // with no pending login only emits its event.
        if (mAccountPromise != null) {
            mAccountPromise!!.resolve(result)
            mAccountPromise = null
        }
    }

    @ReactMethod
    fun unregisterLoginListener() {
        AppLogger.logInfo(TAG, "==unregisterLoginListener==")
        // After this, login callbacks neither emit events nor settle a pending login promise until
        // a listener is registered again.
        HnAccountManager.unregisterLoginListener(mAccountLoginListener)
    }

    @ReactMethod
    fun registerLoginListener() {
        AppLogger.logInfo(TAG, "==registerLoginListener==")
        HnAccountManager.registerLoginListener(mAccountLoginListener)
    }

    @ReactMethod
    fun isLogin(promise: Promise) {
        AppLogger.logInfo(TAG, "==isLogin==")
        promise.resolve(HnAccountManager.isLogin())
    }

    @ReactMethod
    fun getAccessToken(promise: Promise) {
        AppLogger.logInfo(TAG, "==getAccessToken==")
        // Reads the current snapshot of the account model. It resolves null when no model is
        // present, and no refresh is attempted.
        val accountModel = HnAccountManager.accountModel.value
        promise.resolve(accountModel?.accessToken)
    }

    @ReactMethod
    fun refreshAccessToken(promise: Promise) {
        AppLogger.logInfo(TAG, "==refreshAccessToken==")
        // The refresh runs off the main thread. Whatever it returns is passed on whole, including
        // errorCode when success is false.
        CoroutineScope(Dispatchers.IO).launch {
            val accessTokenInfo = HnAccountManager.refreshToken()
            val data = Arguments.createMap()
            data.putBoolean("success", accessTokenInfo.success)
            data.putString("userId", accessTokenInfo.userId)
            data.putString("accessToken", accessTokenInfo.accessToken)
            data.putInt("errorCode", accessTokenInfo.errorCode)
            promise.resolve(data)
        }
    }

    @ReactMethod
    fun signPrivacy(code: String, projectId: String?) {
        AppLogger.logInfo(TAG, "==signPrivacy==")
        // Only the two listed codes trigger an action. Any other code is just logged with its
        // projectId.
        when (code) {
            "10008" -> {
                // The activity comes from a held reference. If it is gone, this code does nothing
                // and gives no error.
                val activity = AppContextHolder.currentActivityRef?.get()
                if (activity != null) {
                    PrivacySignManager.onLoginSuccess(activity)
                }
            }

            "10010" -> {
                // projectId goes to the manager as received and may be null.
                PrivacySignManager.handleProjectPrivacyUpdate(projectId)
            }

            else -> AppLogger.logInfo(TAG, "==signPrivacy==$code,$projectId")
        }
    }

    @ReactMethod
    fun getUserId(promise: Promise) {
        AppLogger.logInfo(TAG, "==getUserId==")
        val accountModel = HnAccountManager.accountModel.value
        // The value resolved here is the model's deviceId field.
        promise.resolve(accountModel?.deviceId)
    }

    @ReactMethod
    fun getHealthUserInfo(promise: Promise) {
        CoroutineScope(Dispatchers.IO).launch {
            // Fetches the remote user detail. A null result resolves the promise with null and
            // skips the local update.
            val accountRepository = HnAccountRepository()
            val userBean = accountRepository.requestUserDetail()
            if (userBean == null) {
                promise.resolve(null)
                return@launch
            }

            val accountModel = UpdateUserModel()
            accountModel.nickName = userBean.nickName
            accountModel.gender = userBean.gender
            accountModel.birthDate = userBean.birthday
            accountModel.height = userBean.height
            // Weight is stored locally as a Float but sent to JavaScript as a Double.
            accountModel.weight = userBean.weight?.toFloat()
            accountModel.city = userBean.city
            accountModel.avatar = userBean.avatar
            // The fetched profile is written to local account data before JavaScript gets its
            // answer.
            accountRepository.updateAccountFewData(accountModel)

            val writeMap = Arguments.createMap()
            writeMap.putString("nickName", userBean.nickName)
            writeMap.putString("gender", userBean.gender)
            writeMap.putString("birthDate", userBean.birthday)
            // A missing height or weight is sent as 0, so JavaScript cannot tell an unknown value
            // from a zero one.
            writeMap.putInt("height", userBean.height ?: 0)
            writeMap.putDouble("weight", userBean.weight ?: 0.0)
            writeMap.putString("city", userBean.city)
            writeMap.putString("account", userBean.account)
            writeMap.putString("avatar", userBean.avatar)
            promise.resolve(writeMap)
        }
    }

    @ReactMethod
    fun getUserInfo(promise: Promise) {
        AppLogger.logInfo(TAG, "==getUserInfo==")
        val accountModel = HnAccountManager.accountModel.value
        if (accountModel != null) {
            // The account model holds no account; it is read from the stored account, where the
            // user detail's account (the value getHealthUserInfo sends) is kept.
            CoroutineScope(Dispatchers.IO).launch {
                // A missing stored entity gives a null account, which is sent as a null "account"
                // entry.
                val account = HnAccountRepository().queryAccountInfoEntity()?.account
                val writeMap = Arguments.createMap()
                writeMap.putString("nickName", accountModel.nickName)
                writeMap.putString("gender", accountModel.gender)
                writeMap.putString("birthDate", accountModel.birthDate)
                // The output keys match getHealthUserInfo, while the values come from differently
                // named model fields: heightCm, weightKg and region.
                writeMap.putInt("height", accountModel.heightCm)
                writeMap.putDouble("weight", accountModel.weightKg.toDouble())
                writeMap.putString("city", accountModel.region)
                writeMap.putString("account", account)
                writeMap.putString("avatar", accountModel.avatar)
                promise.resolve(writeMap)
            }
        } else {
            // With no account model, the promise resolves null and no stored data is read.
            promise.resolve(null)
        }
    }

    @ReactMethod
    fun updateUserInfo(params: ReadableMap, updateType: Int, promise: Promise) {
        AppLogger.logInfo(TAG, "==updateUserInfo==")
        CoroutineScope(Dispatchers.IO).launch {
            // Serialize the JS params to JSON so they can be read back as typed beans
            val paramsMap: Map<String, Any?>? = params.toHashMap()
            // jsonStr stays null when the map cannot be serialized. The bean parse below then
            // fails or yields null, which ends in a null result.
            val jsonStr: String? = if (paramsMap == null) {
                AppLogger.logDebug("HnJsonUtil", "mapToJson map empty data :$paramsMap")
                null
            } else {
                try {
                    val mapType = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
                    JsonHolder.jsonMapper.adapter<Map<String, Any?>>(mapType).toJson(paramsMap)
                } catch (e: Exception) {
                    AppLogger.logDebug("HnJsonUtil", "mapToJson map:$paramsMap Exception:$e")
                    null
                }
            }
            val bean = try {
                // Any parse exception is logged and turns into a null bean.
                JsonHolder.jsonMapper.adapter(UpdateUserInfoParams::class.java).fromJson(jsonStr)
            } catch (e: Exception) {
                AppLogger.logInfo("HnJsonUtil", "fromJson json:$jsonStr")
                AppLogger.logDebug("HnJsonUtil", "fromJson Exception:$e")
                null
            }
            bean?.apply {
                // JavaScript sends the date as birthDate, and the request bean reads it from
                // birthday, so it is copied across here.
                birthday = birthDate
            }

            AppLogger.logWithFallback(TAG, "==updateUserInfo==bean==" + bean, null)
            val writeMap = Arguments.createMap()
            if (bean == null) {
                promise.resolve(null)
                return@launch
            }
            val accountRepository = HnAccountRepository()
            val jp = accountRepository.requestUpdateUserInfo(bean)
            // A missing response or an unsuccessful HTTP status resolves null rather than a code
            // map.
            if (jp == null || !jp.isSuccessful) {
                promise.resolve(null)
                return@launch
            }
            // Local account data changes only when the body code is exactly "200". The same JSON
            // string is then parsed again as UpdateUserModel, so only the fields JavaScript sent
            // are applied.
            if (jp.body()?.code == "200") {
                val accountModel = try {
                    JsonHolder.jsonMapper.adapter(UpdateUserModel::class.java).fromJson(jsonStr)
                } catch (e: Exception) {
                    AppLogger.logInfo("HnJsonUtil", "fromJson json:$jsonStr")
                    AppLogger.logDebug("HnJsonUtil", "fromJson Exception:$e")
                    null
                }
                if (accountModel != null) {
                    HnAccountManager.updateAccountFewData(accountModel)
                }
            }
            // The body code string becomes the numeric "code". For example, "200" gives 200, and a
            // missing body or code gives 999.
            val code = jp.body()?.code?.toInt() ?: 999
            writeMap.putInt("code", code)
            // "msg" comes from the response's message() and not from the body.
            writeMap.putString("msg", jp.message())
            promise.resolve(writeMap)
        }
    }

    @ReactMethod
    fun goToAccountCenter(promise: Promise) {
        AppLogger.logInfo(TAG, "==goToAccountCenter==")
        // The two activity lookups here are only logged. Wrapping each in try keeps a failed
        // lookup from stopping the method.
        try {
            AppLogger.logInfo(TAG, "currentActivity=" + currentActivity)
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "exception: $e")
        }
        try {
            AppLogger.logInfo(TAG, "reactContext.currentActivity=" + reactContext.getCurrentActivity())
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "exception: $e")
        }
        try {
            // Checks run in order: connectivity first, then the current activity. Each failed
            // check shows a toast and resolves false.
            CoroutineScope(Dispatchers.IO).launch {
                // Connected when the active network reports capabilities
                val context: Context? = AppContextHolder.appContext()
                val isConnected = if (context != null) {
                    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // The device counts as connected when the active network reports capabilities.
                    // A null context counts as disconnected.
                    manager.getNetworkCapabilities(manager.activeNetwork) != null
                } else {
                    false
                }
                if (!isConnected) {
                    val toast = AppContextHolder.appContext().getString(R.string.hn_network_disconnect_and_check)
                    // The toast is posted to the main thread, and the promise resolves without
                    // waiting for it to show.
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(AppContextHolder.appContext(), toast, Toast.LENGTH_SHORT).show()
                    }

                    promise.resolve(false)
                    return@launch
                }

                if (reactContext.getCurrentActivity() == null) {
                    val toast = AppContextHolder.appContext().getString(R.string.tip_1026_1)
                    CoroutineScope(Dispatchers.Main).launch {
                        Toast.makeText(AppContextHolder.appContext(), toast, Toast.LENGTH_SHORT).show()
                    }

                    promise.resolve(false)
                    return@launch
                }

                // The activity is read again after the null check, and the account center is
                // started from this IO coroutine.
                val activity = reactContext.getCurrentActivity()!!
                HnAccountManager.startAccountCenterPage(activity)
                promise.resolve(true)
            }
        } catch (e: Exception) {
            AppLogger.logDebug(TAG, "exception: $e")
        }
    }

    private fun emitLoginResult(reactMap: WritableMap) {
        AppLogger.logInfo("ReactHelper_TAG", "sendTransMission loginStatusListener and ${reactMap.getString("result")}")
        // JavaScript subscribes to LOGIN_STATUS_LISTENER through the device event emitter and
        // receives the "result" map with any extra keys added by the callback.
        val event = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
        event?.emit(LOGIN_STATUS_LISTENER, reactMap)
    }

    companion object {
        const val TAG = "HnAccountModule"
        /**
         * These strings are the possible values of "result" in login promise and event maps.
         */
        const val LOGIN_SUCCESS = "loginSuccess"
        const val LOGIN_FAILED = "loginFailed"
        const val LOGOUT_SUCCESS = "logoutSuccess"
        const val AT_UPDATE_SUCCESS = "atUpdateSuccess"
        const val LOGIN_STATUS_LISTENER = "loginStatusListener"

        const val USER_INFO_UPDATE_TYPE_ALL: Int = 0
        const val USER_INFO_UPDATE_TYPE_V3: Int = 1
        const val USER_INFO_UPDATE_TYPE_V2: Int = 2
    }
}
