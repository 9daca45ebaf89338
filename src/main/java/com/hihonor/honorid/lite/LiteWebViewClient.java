/*
 * Reports the outcome of page loads to the activity's Handler as messages. Load errors become what
 * -1 with an error code and description. A navigation to the session's redirect host with a
 * matching state becomes what 0 with the code, or what -1 with the error value. The session is
 * read once in the constructor, so a client serves the session that was current when it was built.
 */
package com.hihonor.honorid.lite;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageFormatter;

@NBSInstrumented
public class LiteWebViewClient extends NBSWebViewClient {
    private static final String TAG = "LiteWebViewClient";
    private Handler handler;
    private ActivityConfig session;

    public LiteWebViewClient(Handler handler2) {
        this.handler = handler2;
        this.session = WebViewPool.getInstance().getSession();
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.info(TAG, "onPageStarted", true);
        super.onPageStarted(view, url, favicon);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failUrl) {
        Logger2.info(TAG, MessageFormatter.concat("errorCode=", errorCode, " description=", description), true);
        Logger2.debug(TAG, " failingUrl=" + failUrl, true);
        Message msg = this.handler.obtainMessage();
        Bundle bundle = new Bundle();
        msg.what = -1;
        msg.setData(bundle);
        // Codes whose decimal text starts with 4 or 5 are stored as a string. Any other code is
        // read from description as JSON. Example: errorCode -2 with a plain-text description lands
        // in the catch, giving -100 and the raw description.
        String string = String.valueOf(errorCode);
        if (string.startsWith("4") || string.startsWith("5")) {
            bundle.putString("errorCode", String.valueOf(errorCode));
        } else {
            try {
                JSONObject jsonObject = new JSONObject(description);
                bundle.putInt("errorCode", Integer.parseInt(jsonObject.getString("sub_error")));
                bundle.putString("errorDescription", jsonObject.getString("error_description"));
            } catch (JSONException e) {
                Logger2.error(TAG, e.getMessage(), true);
                bundle.putInt("errorCode", -100);
                bundle.putString("errorDescription", description);
            }
        }
        this.handler.sendMessage(msg);
        super.onReceivedError(view, errorCode, description, failUrl);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.debug(TAG, "shouldOverrideUrlLoading url = " + url, true);
        try {
            // Backslashes and '#' become '/'. For example, a\b#c becomes a/b/c, so Uri.parse finds
            // no fragment to split off.
            url = url.replaceAll("[\\\\#]", "/");
            Uri urlUri = Uri.parse(url);
            Uri callbackUri = Uri.parse(this.session.getParam("redirect_uri"));
            Logger2.debug(TAG, "url=" + url + " callbackUri=" + callbackUri, true);
            // Both the redirect host and the session's state must match. A URL without a host
            // makes getHost return null, which throws into the catch and falls back to default
            // loading.
            if (urlUri.getHost().equals(callbackUri.getHost()) && TextUtils.equals(urlUri.getQueryParameter("state"), this.session.getParam("state"))) {
                String code = urlUri.getQueryParameter("code");
                Message msg = this.handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                msg.setData(bundle);
                msg.what = 0;
                String error = urlUri.getQueryParameter("error");
                // An error is reported only when code is absent. A URL that has both keeps what 0.
                if (code == null && error != null) {
                    msg.what = -1;
                    bundle.putString("errorDescription", error);
                }
                this.handler.sendMessage(msg);
                // Returning true keeps the WebView from loading the redirect URL itself.
                return true;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "shouldOverrideUrlLoading : " + e.getMessage(), true);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
