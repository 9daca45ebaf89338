/*
 * Acts as the app-wide entry point to the user account, shared by every caller as a singleton
 * object. init stores the country code and an optional center callback, then picks one of two
 * account implementations according to SDK support and wires this object's login and token
 * forwarders into it. Until init has run the account field is null, so queries return false and
 * actions do nothing. State is published through three state flows: the account model, which the
 * chosen implementation receives and writes; an init-complete flag; and the account-center user
 * info. Login and token events from the implementation are fanned out to listener lists that
 * callers register here.
 */
package com.dorbebex.health.library.account

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.annotation.Keep
import com.hihonor.cloudservice.honorid.api.CloudAccountManager
import com.dorbebex.health.library.account.internal.AbstractAccount
import com.dorbebex.health.library.account.internal.bean.UpdateATResult
import com.dorbebex.health.library.account.model.UpdateUserModel
import com.dorbebex.health.library.account.model.SwitchModel
import com.dorbebex.health.library.account.repository.HnAccountRepository
import com.dorbebex.health.library.account.repository.network.request.SettingItemBean
import com.dorbebex.health.library.account.repository.network.response.AccountCenterUserInfo
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Account
import unnamed.AccountModel
import unnamed.AccountServerCountryListener
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.HonorAccountLogin
import unnamed.HonorAccountViewModel
import unnamed.HonorDeviceUtil
import unnamed.JsonHolder
import unnamed.LoginCallback
import unnamed.LoginStateListener
import unnamed.ActiveNetworkUtils
import unnamed.SessionEventListener
import unnamed.UserSettingUtil

@Keep
object HnAccountManager {
    const val TAG = "HnAccountManager"

    /**
     * Optional callback given to init. It receives unit changes, and it hears of logout before any
     * registered login listener.
     */
    private var mCenterDistributor: LoginStateListener? = null
    /**
     * Read from the app context during init and passed to whichever account implementation is
     * built.
     */
    var mGrsCountryCode: String? = null
    private var mAccountRepo = HnAccountRepository()

    /**
     * Null until determineAccountImpl runs. While it is null, every delegating method falls back
     * to false, a failed result or a no-op.
     */
    private var mAccount: Account? = null
    /**
     * Copy-on-write lists let listeners register or unregister while a dispatch loop is iterating.
     * Each loop walks the snapshot taken when it started, so changes made during a dispatch take
     * effect only on the next one.
     */
    private val mLoginListenerList = CopyOnWriteArrayList<LoginCallback>()
    private val mTokenListenerList = CopyOnWriteArrayList<SessionEventListener>()


    /**
     * Handed to the account implementation, which writes login data into it; updateAccountFewData
     * also emits edited copies here.
     */
    private val mAccountModelFlow : MutableStateFlow<AccountModel?> by lazy {
        MutableStateFlow(null)
    }
    val accountModel : StateFlow<AccountModel?> = mAccountModelFlow.asStateFlow()

    private val mAccountInitCompleteFlow : MutableStateFlow<Boolean> by lazy {
        MutableStateFlow<Boolean>(false)
    }
    /**
     * Becomes true only at the end of init, after the implementation is chosen, so collectors can
     * wait on it before calling account methods.
     */
    var accountInitComplete: StateFlow<Boolean> = mAccountInitCompleteFlow.asStateFlow()

    private val mAccountCenterUserInfoFlow : MutableStateFlow<AccountCenterUserInfo?> by lazy {
        MutableStateFlow(null)
    }

    val accountCenterUserInfo = mAccountCenterUserInfoFlow.asStateFlow()

    private val loginListener = AccountLoginListener()
    private var tokenUpdateListener = TokenUpdateListener()

    /**
     * 是否支持新版本账号sdk
     */
    val userProSDK by lazy {
        // Computed once, on first access, and then cached for the process. It is true only when
        // both the device check and the SDK compatibility check against the app context pass.
        HonorDeviceUtil.isSupported() && CloudAccountManager.isCompatible(AppContextHolder.context)
    }

    /**
     * Must run before the other methods. The order inside matters: determineAccountImpl reads
     * mGrsCountryCode, and the completion flag is emitted only after the implementation exists.
     */
    suspend fun init(centerCallback: LoginStateListener? = null) {
        mGrsCountryCode = AppContextHolder.grsCountry
        mCenterDistributor = centerCallback
        determineAccountImpl()
        mAccountInitCompleteFlow.emit(true)
    }

    private suspend fun determineAccountImpl() {
        // Without SDK support the view-model implementation is built; otherwise the login
        // implementation is built. Both share the same repository, model flow and country code.
        mAccount = if (!userProSDK) {
            HonorAccountViewModel(mAccountRepo, mAccountModelFlow, mGrsCountryCode)
        } else {
            HonorAccountLogin(mAccountRepo, mAccountModelFlow, mGrsCountryCode)
        }

        (mAccount as AbstractAccount).setLoginListener(loginListener)
        mAccount?.let { (it as AbstractAccount).setTokenListener(tokenUpdateListener) }

        // Only the SDK path checks the ID login state. If it reports not logged in, the
        // repository's stored account info is cleared.
        if (!userProSDK) {
            return
        }
        val isHonorIdLogin = isHonorIdLogin()
        if (!isHonorIdLogin) {
            AppLogger.logNotice(TAG, "isHonorIdLogin is false, now clearAccountInfo")
            mAccountRepo.clearAccountInfo()
        }
    }

    /**
     * @param unit 当前的单位
     */
    private fun onUnitChange(unit: Int) {
        AppLogger.logInfo(TAG, "onUnitChange() ---->newUnit=$unit")
        // Forwards the unit to the center callback; nothing happens if init was given no callback.
        mCenterDistributor?.onStatusChanged(unit)
    }

    /**
     * 获取默认的温度 单位
     */
    private fun getDefaultTemperatureUnit(countryCode: String): Int {
        // Returns 2 for the eight listed codes and 1 for every other code. For example, "US" gives
        // 2 and "DE" gives 1. The match is exact and case-sensitive, so "us" gives 1.
        val tempList = listOf(
            "BS",
            "BZ",
            "KY",
            "PW",
            "US",
            "PR",
            "GU",
            "VI",
        )
        return if (tempList.contains(countryCode)) 2 else 1
    }
    /**
     * Returns false before init, because there is no implementation to ask.
     */
    suspend fun checkUserPassword(): Boolean = mAccount?.checkUserPassword() ?: false

    /**
     * 更新AccessToken
     */
   private suspend fun updateAccessToken(): UpdateATResult {
        val context = AppContextHolder.context
        // Network presence means the active network has capabilities; a null app context counts as
        // no network.
        val hasConnect = if (context != null) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) != null
        } else {
            false
        }

        AppLogger.logInfo(
            TAG, "updateAccessToken() 网络可用-isNetworkConnected=${ActiveNetworkUtils.isNetworkConnected()}, " +
                    "网络已连接isNetworkAvailable=$hasConnect, 是否已登录${isLogin()}"
        )

        // A logged-out user gets a bare failure. Offline, the failure still carries the cached
        // device id and access token from the model flow.
        if (!this.isLogin()) {
            return UpdateATResult(false)
        }

        if (!hasConnect) {
            return UpdateATResult(false, mAccountModelFlow.value?.deviceId, mAccountModelFlow.value?.accessToken)
        }

        // The implementation's refresh result is returned only when it is non-null. A null result,
        // or no implementation, falls through to the same cached-value failure used when offline.
        mAccount?.let {
            val updateResult = (it as AbstractAccount).refreshAccessToken()
            if (updateResult != null) {
                return updateResult
            }
        }
        return UpdateATResult(false, mAccountModelFlow.value?.deviceId, mAccountModelFlow.value?.accessToken)
    }

    /**
     * 清除登录缓存
     */
    fun clearLoginCache() {
        mAccount?.let {
            it.clearLoginCache()
        }
    }

    /**
     * Duplicates are ignored. With addToEnd false the listener is inserted first, so it is called
     * before earlier ones on each dispatch. If a user is already logged in, onLoginSuccess is
     * called at once on the caller's thread. A listener that is already registered gets no such
     * replay.
     */
    fun registerLoginListener(listener: LoginCallback, addToEnd: Boolean = true) {
        if (!mLoginListenerList.contains(listener)) {
            if (addToEnd) {
                mLoginListenerList.add(listener)
            } else {
                mLoginListenerList.add(0, listener)
            }
            if (isLogin()) {
                AppLogger.logWarn(TAG, "hasLogin, direct execute onLoginSuccess($listener)")
                listener.onLoginSuccess()
            }
        }
    }

    fun unregisterLoginListener(listener: LoginCallback) {
        if (mLoginListenerList.contains(listener)) {
            mLoginListenerList.remove(listener)
        }
    }

    /**
     * Follows the same duplicate rule as login listeners, but the listener is always appended and
     * gets no immediate callback.
     */
    fun registerTokenListener(listener: SessionEventListener) {
        if (!mTokenListenerList.contains(listener)) {
            mTokenListenerList.add(listener)
        }
    }

    fun unRegisterTokenListener(listener: SessionEventListener) {
        mTokenListenerList.remove(listener)
    }

    /**
     * Delegates to the implementation, and returns false before init.
     */
    fun isLogin() = mAccount?.isLoggedIn() ?: false

    /**
     * Reads the current snapshot of the model flow; it is null until model data has been emitted.
     */
    fun getNickName(): String? = accountModel.value?.nickName



    /**
     * 自动登录
     */
    suspend fun autoLogin(context: Context) {
        // Turns auto login on in the implementation before asking it to log in automatically. The
        // context parameter is not used, and nothing happens before init.
        mAccount?.let {
            val account = it as AbstractAccount
            AppLogger.logInfo("HealthAccount", "autoLogin()")
            account.setAutoLoginEnabled(true)
            account.autoLogin(true)
        }
    }

    /**
     * 进入登录页面
     */
    suspend fun startLoginPage() {
        (mAccount as AbstractAccount?)?.startLoginPage()
    }

    fun onClearAccountCenterUserInfo() {
        // Emits from a new main-dispatcher scope, so the flow may still hold the old value when
        // this method returns.
        CoroutineScope(Dispatchers.Main).launch {
            mAccountCenterUserInfoFlow.emit(null)
        }
    }
    /**
     * 获取用户信息
     */
    suspend fun onLoadAccountCenterUserInfo() {
        // Fetches on the IO dispatcher and emits whatever the repository returns, null included.
        // The log text is encrypted when the logger's flag is set.
        withContext(Dispatchers.IO) {
            val userCentStatusInfo = mAccountRepo.getAccountCenterUserInfo()
            AppLogger.logSimple(
                TAG,
                "==onLoadAccountCenterUserInfo==$userCentStatusInfo",
                encrypt = AppLogger.encryptEnabled
            )
            mAccountCenterUserInfoFlow.emit(userCentStatusInfo)
        }
    }

    /**
     * 进入个人中心
     */
    suspend fun startAccountCenterPage(activity: Activity) {
        mAccount?.startAccountCenterPage(activity)
    }

    /***
     *  荣耀ID登录是否
     */
    suspend fun isHonorIdLogin(): Boolean = mAccount?.isHonorIdLogin() ?: false

    /**
     * The listener reaches the implementation only if init has already run; otherwise the call
     * does nothing.
     */
    fun registerAccountServerCountryListener(listener: AccountServerCountryListener) {
        mAccount?.let { (it as AbstractAccount).setCountryListener(listener) }
    }

    /**
     * 刷新token
     */
    suspend  fun refreshToken(): UpdateATResult {
        AppLogger.logInfo(TAG, "refreshToken()")
        return updateAccessToken()
    }

    /**
     *   网络错误通知
     */
    suspend fun  onNetErrorNotify(code: String, msg: String){
        AppLogger.logInfo(
            TAG,
            "onNetErrorNotify  code=$code , msg = $msg ---->"
        )

        // "4001" is logged as an error and ignored, and "66666" is ignored silently. Only the five
        // listed codes trigger the implementation's network-error handler with the app context;
        // every other code is only logged.
        if ("4001" == code) {
            AppLogger.logError(
                TAG, "onNetErrorNotify  code=$code , msg = $msg ---->, " +
                        "x-health-res-code 未包含错误码"
            )
            return
        }
        if ("66666" == code) {
            return
        }
        val codeList = listOf("20155", "20156", "30002", "31202", "30003");

        if (codeList.contains(code)){
            mAccount?.onNetworkError(AppContextHolder.context)
        }
    }

    suspend fun updateAccountFewData(updateModel: UpdateUserModel) {
        // Sends the update to the repository first, then applies the non-null fields of
        // updateModel to a copy of the current model and emits that copy. If the copy is null, no
        // field is applied and null is emitted.
        withContext(Dispatchers.IO){
            mAccountRepo.updateAccountFewData(updateModel)
            AppLogger.logSimple(TAG, "updateAccountFewData, updateModel is $updateModel", encrypt = AppLogger.encryptEnabled)
            val newModel = UserSettingUtil.copyModel(mAccountModelFlow.value)

            /**
             * 根据updateModel的参数 生命对用的值
             */
            newModel?.let {
                updateModel.avatar?.let { avatar -> it.avatar = avatar }
                // The temperature unit is stored in sportDataSet. Height and weight are converted
                // to Int and Float before being stored.
                updateModel.temperatureUnit?.let { it1 -> it.sportDataSet = it1.toInt() }
                updateModel.height?.let { it1 -> it.heightCm = it1.toInt() }
                updateModel.weight?.let { it1 -> it.weightKg = it1.toFloat() }
                updateModel.goalNum?.toInt()
                updateModel.goalConsume?.toInt()
                updateModel.goalWeight?.toFloat()
                updateModel.gender?.let { it1 -> it.gender = it1 }
                updateModel.birthDate?.let { it1 -> it.birthDate = it1 }
                updateModel.city?.let { it1 -> it.region = it1 }
                updateModel.nickName?.let { it1 -> it.nickName = it1 }
                // Each sync flag updates both its own field and the matching entry in the
                // sessionKey switch JSON: 100000 goes with syncPersonalInfo, 100002 with
                // syncSportData and 100001 with syncHealthData.
                updateModel.syncPersonalInfo?.let { it1 ->
                    it.syncPersonalInfo = it1.toInt()
                    it.sessionKey = UserSettingUtil.applySwitchUpdates(
                        it.sessionKey,
                        arrayListOf(SwitchModel(100000, it1.toInt()))
                    )
                }
                updateModel.syncSportData?.let { it1 ->
                    it.syncSportData = it1.toInt()
                    it.sessionKey = UserSettingUtil.applySwitchUpdates(
                            it.sessionKey,
                            arrayListOf(SwitchModel(100002, it1.toInt()))
                        )
                }
                updateModel.syncHealthData?.let { it1 ->
                    it.syncHealthData = it1.toInt()
                    it.sessionKey = UserSettingUtil.applySwitchUpdates(
                            it.sessionKey,
                            arrayListOf(
                                SwitchModel(
                                    100001,
                                    it1.toInt()
                                )
                            )
                        )
                }
                // This flag changes only switch 9 in sessionKey and has no model field of its own.
                // The person and sport recommendations (100004 and 100003) also set a field.
                updateModel.isRecommendByHealth?.let { it1 ->
                    val status = it1.toInt()
                    it.sessionKey = UserSettingUtil.applySwitchUpdates(
                        it.sessionKey,
                        arrayListOf(SwitchModel(9, status))
                    )
                }
                updateModel.isRecommendByPerson?.let { it1 ->
                    val status = it1.toInt()
                    it.recommendedByPerson = status
                    it.sessionKey = UserSettingUtil.applySwitchUpdates(
                        it.sessionKey,
                        arrayListOf(
                            SwitchModel(
                                100004,
                                status
                            )
                        )
                    )
                }
                updateModel.isRecommendBySport?.let { it1 ->
                    val status = it1.toInt()
                    it.recommendedBySport = status
                    it.sessionKey = UserSettingUtil.applySwitchUpdates(
                        it.sessionKey,
                        arrayListOf(SwitchModel(100003, status))
                    )
                }
                updateModel.menstrualPeriod?.toInt()
                updateModel.menstrualCycle?.toInt()

                // Bulk switch updates are merged into the sessionKey that the single-field updates
                // above have already changed. The sync and recommendation fields are then re-read
                // from the merged list. For example, a switchModels entry for 100001 overrides a
                // syncHealthData value set earlier in this block.
                updateModel.switchModels?.let { switchModels ->
                    val switchJson = UserSettingUtil.applySwitchUpdates(it.sessionKey, switchModels)
                    it.sessionKey = switchJson
                    // 用户修改的最新的状态
                    val switchList =
                        JsonHolder.JsonUtil.listFromJson(switchJson, SettingItemBean::class.java) as List<SettingItemBean>?

                    // 从设置状态中得到各个开关状态
                    it.syncHealthData = UserSettingUtil.getSwitchStatus2(
                        switchType = 100001,
                        userSwitchList = switchList
                    )

                    it.syncPersonalInfo = UserSettingUtil.getSwitchStatus2(
                        switchType = 100000,
                        userSwitchList = switchList
                    )

                    it.syncSportData = UserSettingUtil.getSwitchStatus2(
                        switchType = 100002,
                        userSwitchList = switchList
                    )

                    UserSettingUtil.getSwitchStatus2(
                        switchType = 9,
                        userSwitchList = switchList
                    )

                    it.recommendedByPerson = (
                        UserSettingUtil.getSwitchStatus2(
                            switchType = 100004,
                            userSwitchList = switchList
                        )
                    )

                    it.recommendedBySport = (
                        UserSettingUtil.getSwitchStatus2(
                            switchType = 100003,
                            userSwitchList = switchList
                        )
                    )
                }

                updateModel.betaUser
                updateModel.betaApp
            }

            // Emitted once, after all edits and still inside the IO context, so collectors see one
            // new value per call.
            mAccountModelFlow.emit(newModel)
        }
        val modifyModel = UserSettingUtil.copyModel(mAccountModelFlow.value)
        if (updateModel.isRecommendByPerson == null) {
            updateModel.isRecommendBySport
        }
    }


    /**
     * Each callback re-dispatches onto the main thread in a new scope and calls the registered
     * listeners in list order. Listeners therefore run on the main thread, after the original
     * callback has returned.
     */
    class AccountLoginListener : LoginCallback {
        override fun onAccessTokenUpdate(userId: String, newAccessToken: String) {
            CoroutineScope(Dispatchers.Main).launch {
                mLoginListenerList.forEach { loginCallback ->
                    loginCallback.onAccessTokenUpdate(userId, newAccessToken)
                }
            }
        }

        override fun onLoginCancel() {
            AppLogger.logInfo(TAG, "onLoginCancel()")
            CoroutineScope(Dispatchers.Main).launch {
                mLoginListenerList.forEach { loginCallback ->
                    loginCallback.onLoginCancel()
                }
            }
        }

        override fun onLoginFailed(errorCode: Int, errMsg: String) {
            AppLogger.logInfo(TAG, "onLoginFailed() errorCode=$errorCode, errMsg=$errMsg")
            CoroutineScope(Dispatchers.Main).launch {
                mLoginListenerList.forEach { loginCallback ->
                    loginCallback.onLoginFailed(errorCode, errMsg)
                }
            }
        }

        override fun onLoginSuccess() {
            AppLogger.logInfo(TAG, "onLoginSuccess()")
            CoroutineScope(Dispatchers.Main).launch {
                // Outside the "prd" build, each listener's own duration is logged by subtracting
                // the previous timestamp. For example, listeners finishing at 5 ms and 12 ms after
                // start log 5 and 7. The total since start is always logged.
                var currentMs = System.currentTimeMillis()
                val startMs = currentMs

                mLoginListenerList.forEach { loginCallback ->
                    loginCallback.onLoginSuccess()
                    val nowMs = System.currentTimeMillis()
                    val durationMs = nowMs - currentMs
                    if (AppContextHolder.buildEnv != "prd") {
                        AppLogger.logInfo(TAG, "onLoginSuccess() duration=$durationMs, $loginCallback")
                    }
                    currentMs = nowMs
                }

                AppLogger.logInfo(
                    TAG, "onLoginSuccess() total duration=${System.currentTimeMillis()-startMs}, " +
                            "mLoginListenerList.size=${mLoginListenerList.size}"
                )
            }
        }

        override fun onLogout() {
            AppLogger.logInfo(TAG, "onLogout()")
            CoroutineScope(Dispatchers.Main).launch {
                // The center callback is notified before any registered listener.
                mCenterDistributor?.onLogout()
                mLoginListenerList.forEach { loginCallback ->
                    loginCallback.onLogout()
                }
            }
        }
    }

    /**
     * Unlike the login forwarder, token events reach listeners synchronously, on whatever thread
     * the implementation calls from.
     */
    class TokenUpdateListener : SessionEventListener {
        override fun notifyStateChanged(refreshToken: String, success: Boolean) {
            AppLogger.logInfo(TAG, "onRTUpdate() success=$success")
            mTokenListenerList.forEach {
                it.notifyStateChanged(refreshToken, success)
            }
        }

        override fun notifyStarted()
        {
            AppLogger.logInfo(TAG, "onRTOverdue()")
            mTokenListenerList.forEach {
                it.notifyStarted()
            }
        }

        override fun notifyStopped()
        {
            AppLogger.logInfo(TAG, "onATOverdue()")
            mTokenListenerList.forEach {
                it.notifyStopped()
            }
        }

        override fun notifyUpdated(accessToken: String, success: Boolean) {
            AppLogger.logInfo(TAG, "onATUpdate() success=$success")
            mTokenListenerList.forEach {
                it.notifyUpdated(accessToken, success)
            }
        }
    }
}
