/*
 * Keeps a user's account data in step between the remote account service, a local account database
 * and encrypted preferences. Network methods switch to Dispatchers.IO, run a blocking call from
 * the API registry, log the HTTP status and turn failures into null, false or a failed
 * UpdateATResult instead of throwing, with requestExtClientInfo as the exception. Local lookups
 * and updates without an explicit id are keyed on the last user id in encrypted preferences, so
 * setLastUserId has to run first or those methods find no row. requestTokenByAuthCode and
 * requestUserDetail produce the two inputs that insertAccountInfoBean merges into the stored
 * entity.
 */
package com.dorbebex.health.library.account.repository

import android.accounts.AccountManager
import android.text.TextUtils
import androidx.annotation.Keep
import com.dorbebex.health.library.account.internal.bean.UpdateATResult
import com.dorbebex.health.library.account.model.UpdateUserModel
import com.dorbebex.health.library.account.repository.local.HnAccountDataBase
import com.dorbebex.health.library.account.repository.network.request.GetTokenParams
import com.dorbebex.health.library.account.repository.network.request.LogoutParams
import com.dorbebex.health.library.account.repository.network.request.RefreshTokenParams
import com.dorbebex.health.library.account.repository.network.request.UpdateUserInfoParams
import com.dorbebex.health.library.account.repository.network.request.UserGoalParams
import com.dorbebex.health.library.account.repository.network.response.AccountCenterUserInfo
import com.dorbebex.health.library.account.repository.network.response.CloudSwitchBean
import com.dorbebex.health.library.account.repository.network.response.TokenInfoBean
import com.dorbebex.health.library.account.repository.network.response.UserAuthInfo
import com.dorbebex.health.library.account.repository.network.response.UserDetailBean
import com.dorbebex.health.library.account.repository.network.response.UserGoalBean
import com.dorbebex.health.library.network.CommonResponse
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import unnamed.AccountApi
import unnamed.AccountEntity
import unnamed.AccountModel
import unnamed.ApiResult
import unnamed.ApiServiceRegistry
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DnsCacheHelper
import unnamed.EncryptSpMigrator
import unnamed.McsHelper
import unnamed.MessageFormatter
import unnamed.UserSettingUtil

/**
 * Description: hihealth sdk account data repository
 */
@Keep
class HnAccountRepository {

    /**
     * request token by authCode
     */
    suspend fun requestTokenByAuthCode(authCode: String): TokenInfoBean? {
        // execute() blocks the calling thread, so the whole request runs on the IO dispatcher.
        return withContext(Dispatchers.IO) {
            AppLogger.logInfo(
                TAG,
                "requestTokenByAuthCode() start " + "authCode=" + DnsCacheHelper.maskSecret(
                    4,
                    authCode
                ) + "}"
            )
            // The try is an expression: it yields the token or null, so any network, parsing or
            // registry exception ends up as null, not as a thrown error.
            val tokenInfo = try {
                // request token by authCode
                val response = ApiServiceRegistry.getOrCreateApi(AccountApi::class.java).getToken(
                    McsHelper.getAppId().toIntOrNull() ?: 0, // the configured app id may be a non-numeric placeholder
                    GetTokenParams(authCode)
                ).execute()
                AppLogger.logInfo(
                    TAG,
                    "requestTokenByAuthCode() response.code=${response.code()} response.body().code=${response.body()?.code}"
                )
                // Body data counts only on HTTP 200; a 401 that still carries a JSON body yields
                // null here.
                val bodyTokenInfo = if (response.code() == HttpURLConnection.HTTP_OK) {
                    response.body()?.data
                } else {
                    null
                }
                // A non-200 reply and a 200 reply whose data is null both land here and are logged
                // as one login failure.
                if (bodyTokenInfo == null) {
                    reportLoginFailedEvent("requestTokenByAuthCode", response.body()?.toString())
                    AppLogger.logInfo(TAG, "requestTokenByAuthCode() Failed! body=" + response.body())
                }
                bodyTokenInfo
            } catch (e: Exception) {
                AppLogger.logInfo(TAG, "requestTokenByAuthCode() error exception")
                AppLogger.logDebug(TAG, AppLogger.describeError(e))
                null
            }
            AppLogger.logWithFallback(TAG, "requestTokenByAuthCode() end tokenInfo=$tokenInfo", null)
            tokenInfo
        }
    }

    /**
     * refresh user token
     * @param userId user hihealth id
     * @param refreshToken refresh token
     * @return update AT result Bean
     */
    suspend fun requestUpdateAccessToken(userId: String?, refreshToken: String?): UpdateATResult {
        return withContext(Dispatchers.IO) {
            // errorCode starts at 700 and changes only when a 200 reply has no data. The catch
            // branch reads it as well, so a failure before that point reports 700.
            var errorCode = 700
            val newATInfo = try {
                // A null userId passes null to the request. A non-numeric id such as "abc" makes
                // toLong throw NumberFormatException, which the catch turns into a failed result
                // with code 700.
                val refreshTokenParams = RefreshTokenParams(userId?.toLong(), refreshToken)
                val response = ApiServiceRegistry.getOrCreateApi(AccountApi::class.java)
                    .refreshToken(refreshTokenParams)
                    .execute()
                AppLogger.logInfo(
                    TAG,
                    "requestUpdateAccessToken() refreshHATToken() response.code=" + response.code()
                )
                // There are three outcomes: 200 with data succeeds with code 200, 619 is passed
                // through unchanged, and any other status fails with errorCode, which is still 700
                // at that point.
                when (response.code()) {
                    HttpURLConnection.HTTP_OK -> {
                        val respBody = response.body()
                        AppLogger.logInfo(TAG,
                            "requestUpdateAccessToken() refreshHATToken() CommonResponse.code=${respBody?.code}, CommonResponse msg=${respBody?.msg}"
                        )
                        val refreshTokenInfoBean = respBody?.data
                        if (refreshTokenInfoBean != null) {
                            // Only accessToken is read from the refreshed bean; the caller gets
                            // the user id echoed back with it.
                            UpdateATResult(true, userId, refreshTokenInfoBean.accessToken, HttpURLConnection.HTTP_OK)
                        } else {
                            // When the body or its code is null, the error code falls back to 700.
                            errorCode = respBody?.code?.toInt() ?: 700
                            UpdateATResult(false, userId, "", errorCode)
                        }
                    }

                    // The 619 status goes to the caller as its own error code, so it can be told
                    // apart from the generic 700.
                    619 -> UpdateATResult(
                        false,
                        userId,
                        "",
                        619
                    )

                    else -> UpdateATResult(false, userId, "", errorCode)
                }
            } catch (e: Exception) {
                AppLogger.logDebug(TAG, "requestUpdateAccessToken() refreshHATToken error")
                AppLogger.logDebug(TAG, AppLogger.describeError(e))
                // Every failed result carries an empty token string rather than null.
                UpdateATResult(false, userId, "", errorCode)
            }
            // The user id is passed through encodeMessage before it is logged.
            AppLogger.logInfo(TAG, "requestUpdateAccessToken() end updateATResult?.errorCode=${newATInfo.errorCode}," +
                " updateATResult.userid=${newATInfo.userId?.let { AppLogger.encodeMessage(it) }}"
            )
            newATInfo
        }
    }

    /**
     * This method is used to update user info from net
     */
    suspend fun requestUpdateUserInfo(params: UpdateUserInfoParams): Response<CommonResponse<String>>? {
        // Returns null only when execute() or reading the status throws; any other reply is
        // returned as it is, including non-200 ones, so callers must check the code themselves.
        AppLogger.logInfo(TAG, "requestUpdateUserInfo() ")
        return withContext(Dispatchers.IO) {
            var response: Response<CommonResponse<String>>? = null
            var responseCode: Int
            // The call is built outside the try, so an exception while creating the API or the
            // call propagates to the caller.
            val updateUserInfoCall = ApiServiceRegistry.getOrCreateApi(AccountApi::class.java)
                .updateUserInfo(params)
            try {
                response = updateUserInfoCall.execute()
                responseCode = response.code()
            } catch (e: Exception) {
                AppLogger.logDebug(TAG, "requestUpdateUserInfo() requestUpdateUserInfo error")
                AppLogger.logDebug(TAG, AppLogger.describeError(e))
                return@withContext null
            }
            // The body is read once here and reused by the failure report below.
            val respBody = response.body()
            try {
                AppLogger.logInfo(TAG, "requestUpdateUserInfo() result code=$responseCode")
                // A 200 reply returns early and skips the failure report.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    return@withContext response
                }
            } catch (e: Exception) {
                AppLogger.logDebug(TAG, "requestUpdateUserInfo() requestUpdateUserInfo error")
                AppLogger.logDebug(TAG, AppLogger.describeError(e))
                return@withContext null
            }
            try {
                reportLoginFailedEvent("getUserDetailV4", respBody?.toString())
                AppLogger.logInfo(
                    TAG,
                    "requestUpdateUserInfo() Failed! " + "response.code=" + response.code() + " response.body().code=" + respBody?.code
                )
            } catch (e: Exception) {
                AppLogger.logDebug(TAG, "requestUpdateUserInfo() requestUpdateUserInfo error")
                AppLogger.logDebug(TAG, AppLogger.describeError(e))
            }
            // This point is reached only for non-200 replies, which are returned after logging.
            response
        }
    }

    /**
     * user goal query, currently returns null
     */
    suspend fun requestUserGoal(): UserGoalBean? {
        return null
    }

    /**
     * user goal update, currently returns null
     */
    suspend fun requestUpdateUserGoal(params: UserGoalParams): Boolean? {
        return null
    }

    /**
     * user update, currently returns null
     */
    suspend fun requestUpdateUser(params: UpdateUserInfoParams): Boolean? {
        return null
    }

    /**
     * get user detail info
     */
    suspend fun requestUserDetail(): UserDetailBean? {
        // Returns the detail bean only for HTTP 200 with non-null data. An exception, another
        // status or a null data field gives null.
        AppLogger.logInfo(TAG, "requestUserDetail() ")
        return withContext(Dispatchers.IO) {
            var userDetailBean: UserDetailBean? = null
            val userDetailCall = ApiServiceRegistry.getOrCreateApi(AccountApi::class.java).getUserDetail()
            val response = try {
                val userDetailResponse = userDetailCall.execute()
                AppLogger.logInfo(TAG, "requestUserDetail() result code=${userDetailResponse.code()}")
                userDetailResponse
            } catch (e: Exception) {
                AppLogger.logDebug(TAG, "requestUserDetail() getUserDetail error")
                AppLogger.logDebug(TAG, AppLogger.describeError(e))
                // userDetailBean is still null here, so an exception during execute() returns
                // null.
                return@withContext userDetailBean
            }
            val respBody = response.body()
            try {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    userDetailBean = response.body()?.data
                }
                // Non-200 replies and 200 replies without data are both reported as a login
                // failure.
                if (userDetailBean == null) {
                    reportLoginFailedEvent("getUserDetailV4", respBody?.toString())
                    AppLogger.logInfo(
                        TAG,
                        "requestUserDetail() Failed! " + "response.code=" + response.code() + " response.body().code=" + respBody?.code
                    )
                }
            } catch (e: Exception) {
                AppLogger.logDebug(TAG, "requestUserDetail() getUserDetail error")
                AppLogger.logDebug(TAG, AppLogger.describeError(e))
            }
            userDetailBean
        }
    }

    /**
     * create account model from local account info
     * @return AccountModel
     */
    suspend fun createAccountModel(): AccountModel {
        // Never returns null. With no stored entity for the last user, a blank entity with an
        // empty userId is converted instead, so callers can detect that case through the empty id.
        val accountEntity = queryAccountInfoEntity() ?: AccountEntity().apply {
            this.userId = ""
            AppLogger.logError(TAG, "query account failed")
        }
        return UserSettingUtil.convertEntityToModel(accountEntity)
    }

    /**
     * query account info from local
     * @return AccountEntity
     */
    suspend fun queryAccountInfoEntity(userId: String): AccountEntity? {
        // Returns null when the database instance or its DAO is missing, and also when no row
        // exists for userId.
        val db = HnAccountDataBase.getInstance()
        return db?.getAccountDao()?.getAccount(userId)
    }

    /**
     * Gives null rather than an empty flow when the database or DAO is missing.
     */
    suspend fun queryAccountInfoEntityFlow(userId: String): Flow<AccountEntity?>? {
        val db = HnAccountDataBase.getInstance()
        return db?.getAccountDao()?.observeAccount(userId)
    }

    /**
     * query last user's account info from local
     * @return AccountEntity
     */
    suspend fun queryAccountInfoEntity(): AccountEntity? {
        // Looks up the row of the last user id from encrypted preferences. An empty id returns
        // null before the database is touched.
        val lastUserId = getLastUserId()
        AppLogger.logInfo(TAG, "queryAccountInfoEntity ，getLastUserId=" + DnsCacheHelper.maskSecret(4, lastUserId))
        if (lastUserId.isEmpty()) {
            return null
        }

        val db = HnAccountDataBase.getInstance()
        return db?.getAccountDao()?.getAccount(lastUserId)
    }

    /**
     * Same last-user lookup as queryAccountInfoEntity, but it returns the DAO's observable flow.
     * An empty id gives null rather than a flow.
     */
    suspend fun queryAccountInfoEntityFlow(): Flow<AccountEntity?>? {
        val lastUserId = getLastUserId()
        AppLogger.logInfo(TAG, "queryAccountInfoEntity ，getLastUserId=" + DnsCacheHelper.maskSecret(4, lastUserId))
        if (lastUserId.isEmpty()) {
            return null
        }

        val db = HnAccountDataBase.getInstance()
        return db?.getAccountDao()?.observeAccount(lastUserId)
    }

    /**
     * 获取账号中心用户信息
     */
    suspend fun getAccountCenterUserInfo(): AccountCenterUserInfo? {
        // getAccountUserInfo is a suspend call returning ApiResult, so there is no withContext
        // here. Any non-Success result, and any exception, becomes null.
        return try {
            AppLogger.logInfo(TAG, "==getUserAccountInfo()==")
            val result = ApiServiceRegistry.getOrCreateApi(AccountApi::class.java).getAccountUserInfo()
            if (result is ApiResult.Success) {
                result.data
            } else {
                null
            }
        } catch (e: Exception) {
            AppLogger.logInfo(TAG, "==getUserAccountInfo Exception==${AppLogger.logThrowable(e)}")
            null
        }
    }

    /**
     * insert user info to local
     * @param tokenInfoBean TokenInfo
     * @param userDetail UserDetailBean
     * @return AccountEntity
     */
    suspend fun insertAccountInfoBean(
        tokenInfoBean: TokenInfoBean,
        userDetail: UserDetailBean?
    ): AccountEntity {
        // The row of the last user id is reused when present, so its fields that the token and
        // detail do not set keep their stored values; otherwise a fresh entity is filled.
        val accountEntity = queryAccountInfoEntity() ?: AccountEntity()
        // tokenInfoBean.userId must not be null, or this line throws NullPointerException before
        // anything is stored.
        accountEntity.userId = tokenInfoBean.userId!!
        accountEntity.accessToken = tokenInfoBean.accessToken
        accountEntity.refreshToken = tokenInfoBean.refreshToken
        // This runs even when userDetail is null, so a missing detail sets the nickname to null.
        accountEntity.nickName = userDetail?.nickName

        userDetail?.let {
            UserSettingUtil.fillAccountEntity(accountEntity, it)

            val accountManager = AccountManager.get(AppContextHolder.getContext())
            // The last account name is saved only when exactly one account of this type is on the
            // device; zero accounts or several leave it unchanged.
            val accountList = accountManager.getAccountsByType("com.hihonor.id")
            if (accountList.isNotEmpty() && accountList.size == 1) {
                val account = accountList[0]
                // setLastAccountName keys the name by the current last user id, not by
                // tokenInfoBean.userId, so the last user id must already point at this user.
                setLastAccountName(account.name)
            }
        }

        val db = HnAccountDataBase.getInstance()
        // If the database or DAO is missing, the entity is still returned but never saved.
        db?.getAccountDao()?.insertAccount(accountEntity)
        return accountEntity
    }

    /**
     * update user fewData info to local
     * @param updateModel UpdateUserModel
     */
    suspend fun updateAccountFewData(updateModel: UpdateUserModel) {

        // Only non-null fields of updateModel overwrite stored values, so null means keep. When
        // the last user has no stored row, nothing happens.
        val accountEntity = queryAccountInfoEntity()
        if (accountEntity != null) {
            updateModel.nickName?.let { accountEntity.nickName = it }
            updateModel.avatar?.let { accountEntity.avatar = it }
            updateModel.height?.let { accountEntity.height = it }
            updateModel.weight?.let { accountEntity.weight = it }
            updateModel.gender?.let { accountEntity.gender = it }
            updateModel.birthDate?.let { accountEntity.setBirthDate(it) }
            updateModel.city?.let { accountEntity.city = it }

            val db = HnAccountDataBase.getInstance()
            db?.getAccountDao()?.updateAccount(accountEntity)
        }
    }

    /**
     * update user detail info to local
     * @param userDetailBean UserDetailBean
     */
    suspend fun updateAccountDetailData(userDetailBean: UserDetailBean) {
        // Nothing happens when there is no stored row, database or DAO. The entity is filled only
        // once the DAO is known, so nothing changes when the update cannot be saved.
        val accountEntity = queryAccountInfoEntity()
        if (accountEntity != null) {
            val database = HnAccountDataBase.getInstance()
            if (database == null) {
                return
            } else {
                val accountDao = database.getAccountDao()
                if (accountDao != null) {
                    UserSettingUtil.fillAccountEntity(accountEntity, userDetailBean)
                    accountDao.updateAccount(accountEntity)
                }
            }
        }
    }

    /**
     * update accessToken by userId to local
     * @param userId String
     * @param accessToken String
     */
    suspend fun updateAccountAccessToken(userId: String?, accessToken: String?) {
        // A null or empty userId or accessToken is ignored, and nothing is written.
        if (!userId.isNullOrEmpty() && !accessToken.isNullOrEmpty()) {
            val db = HnAccountDataBase.getInstance()
            db?.getAccountDao()?.updateAccessToken(userId, accessToken)
        }
    }

    /**
     * user auth info, currently returns null
     */
    suspend fun requestUserAuthInfo(): UserAuthInfo? {
        return null
    }

    /**
     * get country
     * @return String
     */
    fun getLocaleCountry(): String {
        // Returns the default "" when no country has been saved.
        return EncryptSpMigrator.getDecryptedString(KEY_LOCALE_COUNTRY, "")
    }

    /**
     * set country
     * @param country String
     */
    suspend fun setLocaleCountry(country: String) {
        EncryptSpMigrator.saveEncryptedValue(KEY_LOCALE_COUNTRY, country)
    }

    /**
     * clear lasted userId
     */
    suspend fun clearAccountInfo() {
        // Only the last user id and token are blanked. After this getLastUserId returns "" and the
        // no-argument queries return null, while database rows, account names, portrait state and
        // country stay as they were.
        AppLogger.logInfo(TAG, "clearAccountInfo()")
        EncryptSpMigrator.saveEncryptedValue(KEY_LAST_USER_ID, "")
        EncryptSpMigrator.saveEncryptedValue(KEY_LAST_USER_TOKEN, "")
    }

    /**
     * get lasted userId
     * @return String
     */
    fun getLastUserId(): String {
        // Defaults to "" when no id has been saved.
        val lastUserId = EncryptSpMigrator.getDecryptedString(KEY_LAST_USER_ID, "")
        AppLogger.logInfo(TAG, "getLastUserId() lastUserId=" + DnsCacheHelper.maskSecret(4, lastUserId))
        return lastUserId
    }

    /**
     * set lasted userId
     * @param userId String
     */
    suspend fun setLastUserId(userId: String?) {
        AppLogger.logInfo(TAG, "setLastUserId() userId=" + DnsCacheHelper.maskSecret(4, userId))
        // A null userId is ignored and the previous id stays. Use clearAccountInfo to blank it.
        userId?.let { EncryptSpMigrator.saveEncryptedValue(KEY_LAST_USER_ID, it) }
    }

    /**
     * 保存用户头像是否填写状态
     */
    suspend fun setLastUserPortraitFinishState(isOver: Boolean) {
        // The flag is stored as the string "1" or "0", because only strings go through the
        // encrypted store.
        val isOverStr = if (isOver) "1" else "0"
        EncryptSpMigrator.saveEncryptedValue(KEY_LAST_USER_PORTRAIT_FINISH_STATE, isOverStr)
    }

    /**
     * 获取用户头像是否填写状态
     * @return boolean
     */
    fun getLastUserPortraitFinishState(): Boolean {
        val isOver = EncryptSpMigrator.getDecryptedString(KEY_LAST_USER_PORTRAIT_FINISH_STATE, "")
        // Only the exact string "1" reads as true, so a value that was never set, "0" or any other
        // string reads as false.
        return TextUtils.equals(isOver, "1")
    }

    /**
     * get lasted userToken
     * @return String
     */
    fun getLastUserToken(): String {
        // Defaults to "" when no token has been saved.
        val accessToken = EncryptSpMigrator.getDecryptedString(KEY_LAST_USER_TOKEN, "")
        AppLogger.logInfo(TAG, "getLastUserId() accessToken=" + DnsCacheHelper.maskSecret(4, accessToken))
        return accessToken
    }

    /**
     * set lasted userToken
     * @param accessToken String
     */
    suspend fun setLastUserToken(accessToken: String?) {
        AppLogger.logInfo(TAG, "setLastUserToken() accessToken=" + DnsCacheHelper.maskSecret(4, accessToken))
        // A null token is ignored and the earlier token stays.
        accessToken?.let { EncryptSpMigrator.saveEncryptedValue(KEY_LAST_USER_TOKEN, it) }
    }

    /**
     * get lasted account name
     * @return String
     */
    suspend fun getLastAccountName(): String {
        val lastUserId = getLastUserId()
        // The key is suffixed with the last user id. For example, id "123" gives
        // "key_last_account_name_123", so each user keeps a separate name.
        val accountName =
            EncryptSpMigrator.getDecryptedString(
                "${KEY_LAST_ACCOUNT_NAME}_$lastUserId",
                ""
            )
        AppLogger.logInfo(TAG, "getLastAccountName() accountName=" + DnsCacheHelper.maskSecret(4, accountName))
        return accountName
    }

    /**
     * set lasted account name
     * @param accountName String
     */
    suspend fun setLastAccountName(accountName: String) {
        val lastUserId = getLastUserId()
        // Writes under the key of the current last user id, so a name saved before setLastUserId
        // ends up under the previous user.
        EncryptSpMigrator.saveEncryptedValue("${KEY_LAST_ACCOUNT_NAME}_$lastUserId", accountName)
    }

    /**
     * get requestExtClientInfo
     */
    suspend fun requestExtClientInfo(): String? = withContext(Dispatchers.IO) {
        // Unlike the other network methods, exceptions here are not caught and reach the caller;
        // only a non-Success ApiResult becomes null.
        val result = ApiServiceRegistry.getOrCreateApi(AccountApi::class.java).getExtClientInfo()
        if (result is ApiResult.Success) result.data else null
    }

    /**
     * 参数相关信息
     */
    suspend fun parameters(): CloudSwitchBean? {
        return null
    }

    /**
     * 上报登录失败事件
     */
    private fun reportLoginFailedEvent(method: String, respBody: String?) {
        // Failures are only logged here; nothing is sent anywhere else.
        AppLogger.logInfo(TAG, MessageFormatter.concat("reportLoginFailedEvent method=", method, " respBody=", respBody))
    }

    /**
     * logout user
     *
     * @return Boolean
     */
    suspend fun logout(userId: String): Boolean {
        // Returns true only when the reply body's data is true. A missing body, null data or an
        // exception gives false. Local storage is not touched here; clearAccountInfo does that.
        AppLogger.logInfo(TAG, "logout() userId=" + DnsCacheHelper.maskSecret(4, userId))
        return withContext(Dispatchers.IO) {
            var isLogout = false
            try {
                val logoutParams = LogoutParams(userId)
                val response = ApiServiceRegistry.getOrCreateApi(AccountApi::class.java)
                    .logout(logoutParams).execute()
                isLogout = response.body()?.data ?: false
                AppLogger.logInfo(
                    TAG,
                    "logout() response.code=${response.code()} " + "response.body().code=${response.body()?.code}, logout success ${response.body()?.data}"
                )
            } catch (e: Exception) {
                AppLogger.logInfo(TAG, "logout() error exception")
                AppLogger.logDebug(TAG, AppLogger.describeError(e))
            }
            isLogout
        }
    }

    /**
     * Keys for the encrypted preference store; KEY_LAST_ACCOUNT_NAME is only a prefix, completed
     * with the user id.
     */
    companion object {
        private const val TAG = "HnAccountRepository"
        const val KEY_LAST_ACCOUNT_NAME = "key_last_account_name"
        const val KEY_LAST_USER_ID = "key_last_user_id"
        private const val KEY_LAST_USER_TOKEN = "key_last_user_token"
        private const val KEY_LAST_USER_PORTRAIT_FINISH_STATE =
            "key_last_user_portrait_finish_state"
        private const val KEY_ACCESS = "key_access"
        private const val KEY_LOCALE_COUNTRY = "key_locale_country"
    }
}
