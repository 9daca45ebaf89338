/*
 * Watches an open-account web page and reports failures to the Handler given to the constructor.
 * After each page finishes loading, its content is fetched on a new thread. If that content is
 * JSON with a non-empty error field, a message with what set to -1 is posted, carrying error,
 * sub_error and errorDescription. Load errors reported by the WebView are also posted as what -1
 * messages with an errorCode entry. URL loading and page start only log and delegate to the
 * superclass, so navigation behaves as in the base client.
 */
package com.hihonor.honorid.lite.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.hihonor.honorid.lite.WebViewPool;
import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.utils.PageContentLoader;
import com.hihonor.honorid.lite.utils.ResultListener;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview client</p>
 */
public class OpenAccountWebViewClient extends NBSWebViewClient {
    private Handler handler;

    /**
     * The Context argument is not stored; only the Handler is kept.
     */
    public OpenAccountWebViewClient(Context mContext, Handler handler) {
        this.handler = handler;
    }

    /**
     * Taken once from the pool's current session when the instance is created. It is read only for
     * log lines, and those lines call getUrl on it.
     */
    private ActivityConfig config = WebViewPool.getInstance().getSession();

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

    }

    @Override

    public void onPageFinished(WebView view, String url) {
        Logger2.debug("OpenAccountWebViewClient",
                "onPageFinished url = " + url + " configuration url = " + config.getUrl(), true);
        // 在子线程中获取页面内容，如包含错误则通知
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread. The listener's result is parsed as JSON, and any other
                // content only logs the parse error.
                PageContentLoader.load(url, new ResultListener<String>() {
                    @Override
                    public void onResult(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // A missing error key throws JSONException, so ordinary pages end in
                            // the catch and send nothing.
                            String err = obj.getString("error");
                            if (err != null && err.length() > 0) {
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                msg.setData(bundle);
                                msg.what = -1;
                                // Both codes must parse as integers. A non-numeric sub_error
                                // throws after the message is obtained, so nothing is sent.
                                bundle.putInt("error", Integer.parseInt(err));
                                bundle.putInt("sub_error", Integer.parseInt(obj.getString("sub_error")));
                                bundle.putString("errorDescription", obj.getString("error_description"));
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            Logger2.error("OpenAccountWebViewClient", e.getMessage(), true);
                        }
                    }
                });
            }
        }).start();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger2.info("OpenAccountWebViewClient", "errorCode=" + errorCode + " description=" + description, true);
        Logger2.info("OpenAccountWebViewClient", "failingUrl=" + failingUrl, true);
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        msg.what = -1;
        msg.setData(bundle);
        // Codes whose decimal text begins with 4 or 5, for example 404 or 503, are stored as a
        // String. Other codes, such as the negative WebView errors, are read from a JSON
        // description and stored as an int.
        if (String.valueOf(errorCode).startsWith("4") || String.valueOf(errorCode).startsWith("5")) {
            bundle.putString("errorCode", String.valueOf(errorCode));
        } else {
            try {
                JSONObject obj = new JSONObject(description);
                bundle.putInt("errorCode", Integer.parseInt(obj.getString("sub_error")));
                bundle.putString("errorDescription", obj.getString("error_description"));
            } catch (JSONException e) {
                Logger2.error("OpenAccountWebViewClient", e.getMessage(), true);
                // A description that is not JSON yields errorCode -100 without a description.
                bundle.putInt("errorCode", -100);
            }
        }
        handler.sendMessage(msg);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * 监听拦截Url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only logs the target, and the decision is left to the superclass.
        Logger2.debug("OpenAccountWebViewClient",
                "shouldOverrideUrlLoading url = " + url + " configuration url = " + config.getUrl(), true);
        return super.shouldOverrideUrlLoading(view, url);
    }
}
