/*
 * Gives page JavaScript a set of @JavascriptInterface methods and turns those calls into SDK
 * results, listener calls and local broadcasts. backToShop, qrCodeResult and verifyResult each
 * build a result and pass it to the session config's ResultCallback on the UI thread, then finish
 * the hosting Activity. callError and onLogout forward to the optional LiteJsListener, and
 * userInfoChange sends local broadcasts. Bridge calls arrive off the UI thread, which is why every
 * callback and broadcast step is posted with runOnUiThread. Most methods expect the context to be
 * an Activity.
 */
package com.hihonor.honorid.lite.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.result.ChkUserPasswordResult;
import com.hihonor.honorid.lite.result.QrCodeLoginAuthResult;
import com.hihonor.honorid.lite.result.Result;
import com.hihonor.honorid.lite.result.ResultCallback;
import com.hihonor.honorid.lite.utils.DeviceUtils;
import com.hihonor.honorid.lite.utils.log.Logger2;

/**
 * Webview Js桥</p>
 */
public class LiteJs {

    /**
     * Js桥回调接口
     */
    public interface LiteJsListener {
        /**
         * 注销回调
         */
        void onLogout2();

        /**
         * 错误回调
         */
        void onCallError(String result , String message);
    }

    private Context context;
    private ActivityConfig config;
    /**
     * Result object filled in and delivered only by backToShop. The other result paths create
     * their own result instances.
     */
    private Result result;
    /**
     * Optional and set after construction. When it is null, callError and onLogout skip the
     * listener call.
     */
    private LiteJsListener listener;

    public void setListener(LiteJsListener listener) {
        this.listener = listener;
    }

    /**
     * 构造函数
     */
    public LiteJs(Context context, ActivityConfig config, Result result) {
        Logger2.info("LiteJs", "LiteJs create", true);
        this.context = context;
        this.config = config;
        this.result = result;
    }

    /**
     * 通知自定义修改用户信息广播
     */
    private void sendHeadPicChange(String url, String nickName) {
        if (context == null) {
            Logger2.info("LiteJs", "mContext is null ", true);
            return;
        }
        Logger2.info("LiteJs", "handleUserInfoChange", true);
        // Sent through LocalBroadcastManager, so it stays inside the app process. The URL and nick
        // name travel as the avatarUrl and nickName extras.
        Intent intent = new Intent("com.hihonor.id.ACTION_HEAD_PIC_CHANGE");
        intent.putExtra("avatarUrl", url);
        intent.putExtra("nickName", nickName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    @JavascriptInterface
    public void backToShop() {
        Logger2.info("LiteJs", "backToShop ", true);
        if (context == null) {
            Logger2.info("LiteJs", "mContext is null ", true);
            return;
        }
        // With a non-Activity context nothing happens. Otherwise the callback is posted to the UI
        // thread, and finish is requested right after posting whether or not config was present.
        if (context instanceof Activity) {
            if (config != null) {
                // Cancellation is reported as status -100 with the message cancel.
                result.setStatusCode(-100);
                result.setStatusMessage("cancel");
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.info("LiteJs", "backToShop callback", true);
                        config.getCallback().callback(result);
                    }
                });
            }
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void callError(final String result, final String errMsg) {
        Logger2.info("LiteJs", "callError : " + result + ", errMsg : " + errMsg, true);
        if (context == null) {
            Logger2.info("LiteJs", "mContext is null ", true);
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Exceptions thrown by the listener are caught and logged by class name only, so
                // they do not escape the posted runnable.
                try {
                    if (listener != null) {
                        Logger2.info("LiteJs", "onLogout callback", true);
                        listener.onCallError(result, errMsg);
                    }
                } catch (Exception e) {
                    Logger2.info("LiteJs", "callError Exception : " + e.getClass().getSimpleName(),
                            true);
                }
            }
        });
    }

    @JavascriptInterface
    public String getUUID() {
        Logger2.info("LiteJs", "getID", true);
        // The device UUID is returned directly to the calling script as its String return value.
        String uuid = DeviceUtils.getUuid();
        Logger2.debug("LiteJs", "getID : uuid = " + uuid, true);
        return uuid;
    }

    @JavascriptInterface
    public void onLogout() {
        Logger2.info("LiteJs", "onLogout", true);
        if (context == null) {
            Logger2.info("LiteJs", "mContext is null ", true);
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (listener != null) {
                        Logger2.info("LiteJs", "onLogout callback", true);
                        listener.onLogout2();
                    }
                    // The remove-account broadcast is sent even when no listener is set.
                    Intent intent = new Intent("com.hihonor.id.ACTION_REMOVE_ACCOUNT");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } catch (Exception e) {
                    Logger2.info("LiteJs", "onLogout Exception : " + e.getClass().getSimpleName(),
                            true);
                }
            }
        });
    }

    @JavascriptInterface
    public void qrCodeResult(String code) {
        Logger2.info("LiteJs", "qrCodeResult  code=" + code, false);
        if (context == null) {
            Logger2.info("LiteJs", "mContext is null ", true);
            return;
        }
        if (context instanceof Activity) {
            if (config != null) {
                ResultCallback callback = config.getCallback();
                // This local result shadows the result field, so the shared object used by
                // backToShop is untouched.
                QrCodeLoginAuthResult result = new QrCodeLoginAuthResult();
                // code must be an integer string. For example, "200" sets status 200, while a
                // value such as "ok" throws NumberFormatException before any callback is posted or
                // finish is called.
                result.setStatusCode(Integer.parseInt(code));
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.info("LiteJs", "qrCodeResult  callback", true);
                        callback.callback(result);
                    }
                });
            }
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void userInfoChange(final String value, final String name) {
        Logger2.info("LiteJs", "userInfoChange name = " + name, true);
        if (context == null) {
            Logger2.info("LiteJs", "mContext is null ", true);
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // name acts as a selector. When it is "scene", value is sent as the scene
                    // extra of ACTION_USERINFO_CHANGE. Any other name treats value as the avatar
                    // URL and name as the nick name.
                    if ("scene".equals(name)) {
                        Logger2.info("LiteJs", "scene = " + value, true);
                        Intent intent = new Intent("com.hihonor.id.ACTION_USERINFO_CHANGE");
                        intent.putExtra("scene", value);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        sendHeadPicChange(value, name);
                    }
                } catch (Exception e) {
                    Logger2.error("LiteJs", e.getMessage(), true);
                }

            }
        });
    }

    @JavascriptInterface
    public void verifyResult(String clientNonce, String idToken) {
        Logger2.info("LiteJs", "verifyResult", true);
        // clientNonce is only logged, and the outcome depends on idToken alone.
        Logger2.debug("LiteJs",
                "verifyResult " + " clientNonce=" + clientNonce, false);
        if (context instanceof Activity) {
            ChkUserPasswordResult result = new ChkUserPasswordResult();
            // An empty or null idToken gives successFlag false and status -100. Any other token
            // gives success with status 200 and carries the token.
            if (TextUtils.isEmpty(idToken)) {
                result.setSuccessFlag(false);
                result.setStatusCode(-100);
                result.setStatusMessage("check pwd fail , idToken is null");
            } else {
                result.setSuccessFlag(true);
                result.setStatusCode(200);
                result.setIdToken(idToken);
            }
            Logger2.info("LiteJs", "verifyResult enter", true);
            // A null callback skips delivery, but the Activity is still finished below.
            ResultCallback callback = config.getCallback();
            if (callback != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.info("LiteJs", "verifyResult callback", true);
                        callback.callback(result);
                    }
                });
            }

            ((Activity) context).finish();
        }
    }
}
