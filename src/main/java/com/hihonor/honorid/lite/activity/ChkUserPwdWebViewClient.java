/*
 * Reports failures of a password-check web page to the Handler given to the constructor. After
 * each page finishes loading, its content is fetched on a new thread. If that content is JSON with
 * a non-empty error field, a message with what set to -1 is posted, carrying error, sub_error and
 * errorDescription. Load errors reported by the WebView are posted the same way with an errorCode
 * entry. The session config is taken from the WebViewPool singleton when the client is built and
 * is used here only for logging.
 */
package com.hihonor.honorid.lite.activity;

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
public class ChkUserPwdWebViewClient extends NBSWebViewClient {
    private Handler handler;

    public ChkUserPwdWebViewClient(Handler handler) {
        this.handler = handler;
    }

    /**
     * Read once, when the instance is created, from the pool's current session. It must be
     * non-null by the time a page finishes, because onPageFinished calls getUrl on it for the log
     * line.
     */
    private ActivityConfig config = WebViewPool.getInstance().getSession();

    @Override

    public void onPageFinished(WebView view, String url) {
        Logger2.debug("ChkUserPwdWebViewClient",
                "onPageFinished url = " + url + " configuration url = " + config.getUrl(),
                true);
        // 在子线程中获取页面内容，如包含错误则通知
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The load runs off the UI thread. The listener's result is parsed as JSON, and
                // any other text only produces an error log.
                PageContentLoader.load(url, new ResultListener<String>() {
                    @Override
                    public void onResult(String result) {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getString throws JSONException when the key is absent. A page
                            // without an error field therefore ends in the catch below and sends
                            // no message.
                            String err = obj.getString("error");
                            if (err != null && err.length() > 0) {
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                msg.setData(bundle);
                                msg.what = -1;
                                // Both error and sub_error must be integer strings. For example,
                                // error "1" with sub_error "x" throws NumberFormatException at
                                // sub_error, so the obtained message is never sent and only a log
                                // line is written.
                                bundle.putInt("error", Integer.parseInt(err));
                                bundle.putInt("sub_error",
                                        Integer.parseInt(obj.getString("sub_error")));
                                bundle.putString("errorDescription",
                                        obj.getString("error_description"));
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            Logger2.error("ChkUserPwdWebViewClient", e.getMessage(), true);
                        }
                    }
                });
            }
        }).start();

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger2.info("ChkUserPwdWebViewClient", "errorCode=" + errorCode + " description=" + description, true);
        Logger2.debug("ChkUserPwdWebViewClient", "failingUrl=" + failingUrl, true);
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        msg.what = -1;
        msg.setData(bundle);
        // The code is classified by its decimal text. A 404 or 500 is stored as a String under
        // errorCode, while negative WebView codes such as -2 go on to JSON parsing of the
        // description. As a result, errorCode holds a String in one branch and an int in the
        // other.
        if (String.valueOf(errorCode).startsWith("4") || String.valueOf(errorCode).startsWith("5")) {
            /**4xx说明资源无法提供服务，5xx说明服务器个通信出现问题*/
            bundle.putString("errorCode", String.valueOf(errorCode));
        } else {
            try {
                JSONObject obj = new JSONObject(description);
                bundle.putInt("errorCode", Integer.parseInt(obj.getString("sub_error")));
                bundle.putString("errorDescription", obj.getString("error_description"));
            } catch (JSONException e) {
                Logger2.error("ChkUserPwdWebViewClient", e.getMessage(), true);
                // A description that is not JSON yields errorCode -100 and no errorDescription.
                bundle.putInt("errorCode", -100);
            }
        }
        handler.sendMessage(msg);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
