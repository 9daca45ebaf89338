/*
 * Asks a remote account service, over an AIDL interface, for a pre-login code and reports the
 * outcome to a StringResultHandler. a() sends the package name, request code and extras to
 * getPreLoginCode together with a callback stub. Of that stub's methods, only onBundleReceived has
 * a body. When it fires, a set b_3 flag drops the result. Otherwise the callback calls b() and
 * then maps the result code either to onCodeReceived or to a(ErrorStatus). Both delivery paths run
 * on the UI thread when the context is an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.cloudservice.common.internal.StringResultHandler;
import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public final class GetPreCodeTask extends com.hihonor.cloudservice.honorid.api.b {
    /**
     * Forwarded as given to getPreLoginCode.
     */
    private final Bundle extras;

    private final int requestCode;

    /**
     * May be null, in which case every outcome is only logged and dropped.
     */
    private final StringResultHandler resultHandler;

    /**
     * Logs the timeout message whatever status arrives, then delivers the status through
     * a(ErrorStatus).
     */
    @Override
    public void b(ErrorStatus status) {
        // 上游传入的错误信息为null时，直接写死错误码和错误描述
        if (status == null) {
            status = new ErrorStatus(39, "timeout. retry again");
        }
        SdkLog.e("GetPreCodeTask", "timeout. retry again", true);
        a(status);
    }

    @Override
    public void a() {
        SdkLog.e("GetPreCodeTask", "GetPreCodeTask execute", true);

        final com.hihonor.cloudservice.honorid.api.a aidlClientManager =
                com.hihonor.cloudservice.honorid.api.a.a(c_3);
        // If either check fails, the method returns without any callback to the handler.
        if (aidlClientManager == null) {
            SdkLog.d("GetPreCodeTask", "aidlClientManager is null");
            return;
        }
        if (c_3 == null) {
            SdkLog.d("GetPreCodeTask", "context is null");
            return;
        }
        String packageName = c_3.getPackageName();

        // 远程调用获取预登录码
        ICloudAccount mNetDrive = aidlClientManager.d();
        try {
            mNetDrive.getPreLoginCode(packageName, requestCode, extras, createCallback());
        } catch (RemoteException exception) {
            SdkLog.e("GetPreCodeTask", "remote exception", true);
        }
    }

    /**
     * Every callback method except onBundleReceived is empty, so only bundle results reach this
     * task.
     */
    private AccountCallback createCallback() {
        return new AccountCallback.CallbackStub() {
            @Override
            public void onResultReceived(int code, Bundle bundle) {
            }

            @Override
            public void onBundleReceived(int resultCode, Bundle bundle) {
                SdkLog.e("GetPreCodeTask", "getCallback retCode:" + resultCode, true);
                // When b_3 is already set, the late result is dropped before b() runs and before
                // anything reaches the handler.
                if (GetPreCodeTask.this.b_3.get()) {
                    SdkLog.e("GetPreCodeTask", "has cancelled by timeout, return directly", true);
                    return;
                }
                GetPreCodeTask.this.b();
                dealPreLoginCodeResult(resultCode, bundle);
            }

            @Override
            public void onMessageReceived(int i, String s) {
            }

            @Override
            public void onTokenReceived(int i, String s) {
            }

            @Override
            public void onStatusReceived(int i) {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onIntentReceived(int i, Intent intent) {
            }

            @Override
            public void onStopped() {
            }
        };
    }

    /**
     * Maps the service's result code to an outcome. Code 666 yields the preLoginCode string from
     * the bundle. Codes 8, -1 and 1 become ErrorStatus 44, 70 and 29, and any other code becomes
     * 5. For example, a resultCode of 8 reaches a(new ErrorStatus(44, ...)).
     */
    private void dealPreLoginCodeResult(int resultCode, Bundle bundle) {
        final int responseCodeSuccess = 666;
        if (responseCodeSuccess == resultCode) {
            // When the code signals success but the bundle is null, the method only logs, and the
            // handler is never called.
            if (bundle == null) {
                SdkLog.e("GetPreCodeTask", "dealPreLoginCodeResult request success"
                        + " but result bundle is null", true);
                return;
            }
            SdkLog.e("GetPreCodeTask", "dealPreLoginCodeResult request success", true);
            // Bundle.getString returns null for a missing key, so onFinish can receive null.
            onCodeReceived(bundle.getString("preLoginCode"));
        } else if (8 == resultCode) {
            SdkLog.e("GetPreCodeTask", "dealPreLoginCodeResult: call package no match", true);
            a(new ErrorStatus(44,
                    "the calling app package name was not matched"));
        } else if (-1 == resultCode) {
            SdkLog.e("GetPreCodeTask", "dealPreLoginCodeResult honor id has logged in", true);
            a(new ErrorStatus(70, "HonorAccount has login"));
        } else if (1 == resultCode) {
            SdkLog.e("GetPreCodeTask", "dealPreLoginCodeResult signature invalid", true);
            a(new ErrorStatus(29, "Signature invalid"));
        } else {
            a(new ErrorStatus(5, "service error"));
        }
    }

    public GetPreCodeTask(Context context, int requestCode, Bundle extras,
                          StringResultHandler resultHandler) {
        super(context);
        this.requestCode = requestCode;
        this.extras = extras;
        this.resultHandler = resultHandler;
    }

    /**
     * Runs onFinish through runOnUiThread when the context is an Activity, otherwise on the
     * calling thread.
     */
    public void onCodeReceived(final String code) {
        if (null == resultHandler) {
            SdkLog.e("GetPreCodeTask", "onFinish : handler is null!", true);
            return;
        }
        if (c_3 instanceof Activity) {
            ((Activity) c_3).runOnUiThread(() -> notifyFinish(code));
        } else {
            resultHandler.onFinish(code);
        }
    }

    /**
     * Uses the same thread choice as onCodeReceived. Every error path of this task, including
     * b(ErrorStatus), ends here.
     */
    @Override
    public void a(final ErrorStatus status) {
        if (null == resultHandler) {
            SdkLog.e("GetPreCodeTask", "onError : handler is null!", true);
            return;
        }
        if (c_3 instanceof Activity) {
            ((Activity) c_3).runOnUiThread(() -> notifyError(status));
        } else {
            resultHandler.onError(status);
        }
    }

    private void notifyFinish(String code) {
        resultHandler.onFinish(code);
    }

    private void notifyError(ErrorStatus status) {
        resultHandler.onError(status);
    }
}
