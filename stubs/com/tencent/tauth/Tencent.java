/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth, not served): the entry point the app
 * shares through. shareToQQ takes the share request (the SDK's parameter bundle), hands it to the
 * QQ app as an ACTION_SEND intent (package com.tencent.mobileqq, the bundle as extras) and tells
 * the listener whether QQ took it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final Context context;
    private final String appId;
    private final String authorities;

    private Tencent(Context context, String appId, String authorities) {
        this.context = context;
        this.appId = appId;
        this.authorities = authorities;
    }

    public static Tencent createInstance(Context context, String appId, String authorities) {
        return new Tencent(context.getApplicationContext(), appId, authorities);
    }

    public String getAppId() {
        return appId;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        intent.setType(params.getInt("req_type", 1) == 5 ? "image/*" : "text/plain");
        intent.putExtras(params);
        intent.putExtra("appId", appId);
        intent.putExtra("fileProviderAuthorities", authorities);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(-1, "QQ is not installed", e.getMessage()));
            }
            return;
        }
        if (listener != null) {
            listener.onComplete(params);
        }
    }
}
