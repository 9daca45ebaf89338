/*
 * Exposes one signed-in account by reading fields from the honorAccount held by its
 * CloudAccountImpl, and runs account requests for it. Each request method first checks the
 * context, the handler and whether the Honor ID app can be used and is installed, and reports
 * failures as ErrorStatus codes through the handler. It then hands off to a use-case executor, a
 * worker thread or service-token authentication. The head-picture upload stores its path, context
 * and handler on the shared CloudAccountImpl before authenticating, so authentication can continue
 * the upload. Logout clears the stored current user name and the stored account, then notifies the
 * SDK's login handler.
 */
package com.hihonor.cloudservice.common.internal;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudservice.common.apkimpl.ApkLogoutHelper;
import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.cloudservice.honorid.usecase.GetUserInfoUseCase;
import com.hihonor.honorid.UseCaseExecutor;
import com.hihonor.honorid.HonorIdFactory;
import com.hihonor.honorid.core.data.HonorAccount;
import com.hihonor.honorid.core.data.UserInfo;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;
import com.hihonor.honorid.util.HonorIdUtil;
import com.hihonor.honorid.storage.AccountStore;

import java.io.File;

import unnamed.CloudAccountImpl;
import unnamed.LogUtil;
import unnamed.SdkUtil;
import unnamed.SharedPreferenceUtil;
import unnamed.UpdateUserInfoThread;

/**
 * CloudAccount
 */
public class CloudAccount {
    /**
     * Wrapped implementation that holds the honorAccount data. getAccountData replaces a null
     * value with a new CloudAccountImpl, but the request methods below read mAccount directly.
     */
    private CloudAccountImpl mAccount;

    /**
     * CloudAccount
     *
     * @param cloudAccountImpl cloudAccountImpl
     */
    public CloudAccount(CloudAccountImpl cloudAccountImpl) {
        this.mAccount = cloudAccountImpl;
    }

    /**
     * getAccessToken
     *
     * @return String
     */
    public String getAccessToken() {
        // Goes through getAccountData, so a null mAccount is replaced before the token is read;
        // the other plain getters work the same way.
        return getAccountData().getAccessToken();
    }

    /**
     * get account information
     *
     * @return account information
     */
    @Deprecated
    public HonorAccount getAccountData() {
        // Lazily creates an empty implementation, so the getters read from a fresh honorAccount
        // instead of failing when none was passed in.
        if (mAccount == null) {
            mAccount = new CloudAccountImpl();
        }
        return mAccount.honorAccount;
    }

    /**
     * get account name
     *
     * @return String
     */
    public String getAccountName() {
        return getAccountData().getAccountName();
    }

    /**
     * get account type
     *
     * @return String
     */
    public String getAccountType() {
        return getAccountData().getAccountType();
    }

    /**
     * getCountryCode
     *
     * @return String
     */
    public String getCountryCode() {
        return getAccountData().getCountryCode();
    }

    /**
     * getDeviceId
     *
     * @return String
     */
    public String getDeviceId() {
        return getAccountData().getDeviceId();
    }

    /**
     * getDeviceType
     *
     * @return String
     */
    public String getDeviceType() {
        return getAccountData().getDeviceType();
    }

    /**
     * getHomeZone
     *
     * @return int
     */
    public int getHomeZone() {
        return getAccountData().getHomeZone();
    }

    /**
     * getIsRealName
     *
     * @return boolean
     */
    public boolean getIsRealName() {
        return getAccountData().isRealName();
    }

    /**
     * get login user name, falling back to the account name when empty
     */
    public String getLoginUserName() {
        String loginUserName = getAccountData().getLoginUserName();
        // TextUtils.isEmpty treats null and "" alike, so an account with no login user name, for
        // example "", returns getAccountName() instead.
        return TextUtils.isEmpty(loginUserName) ? getAccountName() : loginUserName;
    }

    /**
     * getLoginlevel
     *
     * @return String
     */
    public String getLoginlevel() {
        return getAccountData().getLoginlevel();
    }

    /**
     * getOpenId
     */
    public String getOpenId() {
        return getAccountData().getOpenId();
    }

    /**
     * getServerAuthCode
     *
     * @return String
     */
    public String getServerAuthCode() {
        return getAccountData().getServerAuthCode();
    }

    /**
     * getServiceCountryCode
     *
     * @return String
     */
    public String getServiceCountryCode() {
        return getAccountData().getServiceCountryCode();
    }

    /**
     * getServiceToken
     *
     * @return String
     */
    public String getServiceToken() {
        return getAccountData().getServiceToken();
    }

    /**
     * getSiteDomain
     *
     * @return String
     */
    public String getSiteDomain() {
        return getAccountData().getSiteDomain();
    }

    /**
     * getSiteId
     *
     * @return int
     */
    public int getSiteId() {
        return getAccountData().getSiteId();
    }

    /**
     * getStStatus
     *
     * @return String
     */
    public String getStStatus() {
        return getAccountData().getStStatus();
    }

    /**
     * getSubDeviceId
     *
     * @return String
     */
    public String getSubDeviceId() {
        return getAccountData().getSubDeviceId();
    }

    /**
     * getUserId
     *
     * @return String
     */
    public String getUserId() {
        return getAccountData().getUserId();
    }

    /**
     * Queries the user information of this account.
     *
     * @param cloudContext context
     * @param queryRange tagString
     * @param cloudRequestHandler callback
     */
    public void getUserInfo(Context cloudContext, String queryRange,
        CloudRequestHandler cloudRequestHandler) {
        if (cloudContext == null) {
            LogUtil.info("CloudAccountImpl", "getUserInfo: context is null", true);
            return;
        }
        LogUtil.info("CloudAccountImpl", "getAuthInfo call : " + cloudContext.getPackageName(), true);
        // Runs before any onError call, because the error branches below report through the
        // handler; if this check fails, nothing is called back.
        if (!SdkUtil.checkContextAndHandler(cloudContext, cloudRequestHandler)) {
            LogUtil.info("CloudAccountImpl", "getUserInfo: context or cloudRequestHandler is null", true);
            return;
        }
        // Code 33 means Honor ID cannot be used on this device and code 34 means it is not
        // installed; updateHeadPicture and updateUserInfo use the same codes.
        if (!HonorIdUtil.canUseHonorId(cloudContext)) {
            LogUtil.info("CloudAccountImpl", "can not use honor id", true);
            cloudRequestHandler.onError(new ErrorStatus(33, "honor id is not exit"));
            return;
        }
        if (!SdkUtil.isHonorIdExist(cloudContext)) {
            LogUtil.info("CloudAccountImpl", "honor id is not exit", true);
            cloudRequestHandler.onError(new ErrorStatus(34, "honor id is not exit"));
            return;
        }
        String userId = mAccount.honorAccount.getUserId();
        LogUtil.info("UserUtil", "do getUserInfoReq in BaseUtil", true);
        if (cloudRequestHandler == null) {
            LogUtil.info("UserUtil", "context or requestHandler is null", true);
            return;
        }
        // An empty or null user id or query range is rejected with code 1002 before any lookup.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(queryRange)) {
            LogUtil.info("UserUtil", "userId  or queryRangeFlag is null", true);
            cloudRequestHandler.onError(new ErrorStatus(1002, "userId  or queryRangeFlag is null"));
            return;
        }
        HonorAccount account = HonorIdUtil.getAccountByUserId(cloudContext, userId);
        // No stored account for the cached user id, for example after it was removed by logout,
        // gives code 13.
        if (account == null) {
            LogUtil.info("UserUtil", "no account by userId", true);
            cloudRequestHandler.onError(new ErrorStatus(13, "no account by userId"));
            return;
        }
        // limits concurrent getUserInfo requests within a 30 second window
        if (HonorIdUtil.isRequestAllowed(cloudContext, "getUserInfo", 30000)) {
            LogUtil.info("UserUtil", "start GetUserInfoUseCase req", true);
            // The use case gets the stored account and the caller's handler, and the query range
            // travels as its request values; the result arrives through cloudRequestHandler, not
            // as a return value.
            new UseCaseExecutor(HonorIdFactory.getInstance())
                .execute(new GetUserInfoUseCase(cloudContext, account, cloudRequestHandler),
                    new GetUserInfoUseCase.RequestValues(queryRange), null);
        } else {
            LogUtil.info("UserUtil", "Too many recent requests have been made and last request hasn't callback",
                true);
            // Code 25 is reported when isRequestAllowed refuses the call within the 30000 ms
            // window.
            cloudRequestHandler.onError(new ErrorStatus(25,
                "Too many recent requests have been made and last request hasn't callback"));
        }
    }

    /**
     * Logs out from the installed Honor ID app only when it can be used and is installed; the
     * local clearing and the listener notification below run in every case except a null context.
     */
    @Deprecated
    public void logout(Context context) {
        if (context == null) {
            LogUtil.error("CloudAccountImpl", "cloudAccountImpl context is null");
            return;
        }
        if (HonorIdUtil.canUseHonorId(context) && SdkUtil.isHonorIdExist(context)) {
            LogUtil.info("CloudAccountImpl", "install apk logout", true);
            ApkLogoutHelper.logout(context, mAccount.honorAccount);
        }
        // The write of the empty current user name is done while holding the lock on
        // SdkUtil.class.
        synchronized (SdkUtil.class) {
            SharedPreferenceUtil.saveString(context, "curName", "");
            LogUtil.info("SDKUtil", "setCurrentLoginUserName", true);
        }
        String accountName = HonorIdUtil.getCurrentAccountName(context);
        // Removes the stored account under the name HonorIdUtil reports as current, which is the
        // account getUserInfo later looks up by user id.
        AccountStore.getInstance(context).removeAccount(context, accountName);
        LoginHandler loginHandler = SdkUtil.loginHandler;
        LogUtil.info("CloudAccountImpl", "getHandle", true);
        if (loginHandler != null) {
            // Listeners receive an empty account array and -1; when no login handler is
            // registered, logout finishes silently.
            loginHandler.onLogout(new CloudAccount[0], -1);
        }
    }

    /**
     * serviceTokenAuth
     */
    public void serviceTokenAuth(Context context, String accountType, String auth,
        int siteId, CloudRequestHandler authHandler) {
        // Result or error reaches authHandler through mAccount; this method returns nothing
        // itself.
        mAccount.authWithServiceToken(context, accountType, auth, siteId, authHandler);
    }

    /**
     * Returns false on every failed check and true once authentication has been started. The
     * upload result always arrives later through cloudRequestHandler. A null or empty path fails
     * the first check, which gives no handler callback.
     */
    public boolean updateHeadPicture(Context context, String photoPath,
        CloudRequestHandler cloudRequestHandler) {
        if (!SdkUtil.checkContextAndHandler(context, cloudRequestHandler)
            || photoPath == null || photoPath.isEmpty()) {
            LogUtil.info("CloudAccountImpl", "updateHeadPicture: context or requestHandler or info is null", true);
            return false;
        }
        if (!HonorIdUtil.canUseHonorId(context)) {
            LogUtil.info("CloudAccountImpl", "updateHeadPicture can not use honor id", true);
            cloudRequestHandler.onError(new ErrorStatus(33, "honor id is not exit"));
            return false;
        }
        if (!SdkUtil.isHonorIdExist(context)) {
            LogUtil.info("CloudAccountImpl", "updateHeadPicture honor id is not exit", true);
            cloudRequestHandler.onError(new ErrorStatus(34, "honor id is not exit"));
            return false;
        }
        // An installed Honor ID app below version 20300000 is rejected with code 35, as in
        // updateUserInfo.
        if (SdkUtil.isHonorIdVersionLower(context, 20300000)) {
            LogUtil.info("CloudAccountImpl", "updateHeadPicture honor id apk version is low", true);
            cloudRequestHandler.onError(new ErrorStatus(35, "honor id is low version"));
            return false;
        }
        File photoFile = new File(photoPath);
        // Only existence is checked; a missing file gives code 47.
        if (!photoFile.exists()) {
            LogUtil.debug("CloudAccountImpl", "Photo is not existed ");
            cloudRequestHandler.onError(new ErrorStatus(47, "head pic not exist"));
            return false;
        }
        LogUtil.debug("CloudAccountImpl", "Photo is existed ");
        // These three fields must be set before the authentication call, because the upload
        // continues from them afterwards. They are plain assignments, so a second call replaces
        // the values stored by the first.
        mAccount.headPicturePath = photoPath;
        mAccount.headPictureContext = context;
        mAccount.headPictureHandler = cloudRequestHandler;
        // the upload continues once the service token has been authenticated
        mAccount.authWithServiceToken(context, mAccount.honorAccount.getAccountType(),
            mAccount.honorAccount.getServiceToken(), mAccount.honorAccount.getSiteId(),
            mAccount.headPictureAuthHandler);
        // True means the request was started, not that the picture was uploaded.
        return true;
    }

    /**
     * updateUserInfo
     *
     * @param context context
     * @param userInfo info
     * @param requestHandler callback
     * @return boolean
     */
    public boolean updateUserInfo(Context context, UserInfo userInfo,
        CloudRequestHandler requestHandler) {
        LogUtil.info("CloudAccountImpl", "updateUserInfo enter", true);
        // Unlike getUserInfo, a null context here reaches checkContextAndHandler without being
        // logged first; a null userInfo also returns false with no handler callback.
        if (!SdkUtil.checkContextAndHandler(context, requestHandler) || userInfo == null) {
            LogUtil.error("CloudAccountImpl", "updateUserInfo: context or requestHandler or info is null");
            return false;
        }
        if (!HonorIdUtil.canUseHonorId(context)) {
            LogUtil.info("CloudAccountImpl", "updateUserInfo can not use honor id", true);
            requestHandler.onError(new ErrorStatus(33, "honor id is not exit"));
            return false;
        }
        if (!SdkUtil.isHonorIdExist(context)) {
            LogUtil.info("CloudAccountImpl", "updateUserInfo honor id is not exit", true);
            requestHandler.onError(new ErrorStatus(34, "honor id is not exit"));
            return false;
        }
        // Same 33, 34 and 35 checks and order as updateHeadPicture, so both methods need the same
        // Honor ID app state.
        if (SdkUtil.isHonorIdVersionLower(context, 20300000)) {
            LogUtil.info("CloudAccountImpl", "updateUserInfo honor id apk version is low", true);
            requestHandler.onError(new ErrorStatus(35, "honor id is low version"));
            return false;
        }
        // The update runs on its own thread with the shared mAccount, and its outcome is reported
        // through requestHandler.
        Thread thread = new UpdateUserInfoThread(mAccount, context, userInfo, requestHandler);
        thread.setName("updateUserInfoThread");
        thread.start();
        // True only means the worker thread was started.
        return true;
    }
}
