/*
 * Drives a sign-in page in a WebView and reports its outcome to a Handler. For each navigation,
 * shouldOverrideUrlLoading first looks for an error carried in the URL fragment. It then looks for
 * a redirect to the configured redirect_uri host whose state matches the session. Either match
 * consumes the navigation and posts a message: what 0 carries the authorization code, and what -1
 * carries error data. A navigation to the login page posts an empty what 4 message and still
 * loads. onPageFinished also fetches each loaded page on a new thread and posts what -1 if its
 * body is JSON with an error.
 */
package com.hihonor.honorid.lite.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.hihonor.honorid.lite.WebViewPool;
import com.hihonor.honorid.lite.config.ActivityConfig;
import com.hihonor.honorid.lite.utils.PageContentLoader;
import com.hihonor.honorid.lite.utils.ResultListener;
import com.hihonor.honorid.lite.utils.log.Logger2;
import com.dorbebex.research.R;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webview client</p>
 */
public class SignInWebViewClient extends NBSWebViewClient {
    private Handler handler;
    private Context context;

    public SignInWebViewClient(Context mContext, Handler handler) {
        this.handler = handler;
        this.context = mContext;
    }

    private ActivityConfig config = WebViewPool.getInstance().getSession();

    /**
     * Returns true only after posting a result for a callback URL whose state matches. Every other
     * case returns false, so the WebView keeps loading the URL.
     */
    private boolean handleRedirectUrl(String url) {

        // Without a redirect_uri in the session params, no URL is treated as a callback.
        String callbackUrl = config.getParam("redirect_uri");
        if (TextUtils.isEmpty(callbackUrl)) {
            return false;
        }

        // The login URL string resource is matched as a substring anywhere in the URL.
        if (url.contains(context.getString(R.string.login_url))) {
            if (null != handler) {
                handler.sendEmptyMessage(4);
            }
            return false;
        }

        try {
            // Backslashes and # become slashes, so a fragment such as #?code=1&state=s turns into
            // /?code=1&state=s. getQueryParameter can then read values that followed the #.
            String finalUrl = url.replaceAll("[\\\\#]", "/");
            Uri cUri = Uri.parse(finalUrl);
            String host = cUri.getHost();
            Uri callbackUri = Uri.parse(callbackUrl);
            String cUriHost = callbackUri.getHost();
            Logger2.debug("SignInWebViewClient", "url=" + finalUrl + " callbackUri=" + callbackUri, true);

            // Only the hosts are compared; scheme, port and path of redirect_uri do not matter.
            if (TextUtils.equals(host, cUriHost)) {
                String state = cUri.getQueryParameter("state");
                String originalState = config.getParam(("state"));
                // The returned state must equal the session state, and TextUtils.equals also
                // treats two nulls as equal.
                if (TextUtils.equals(state, originalState)) {
                    String code = cUri.getQueryParameter("code");
                    String regionCode = cUri.getQueryParameter("region_code");

                    Bundle bundle = new Bundle();
                    Message msg = handler.obtainMessage();

                    // A non-empty code means success, what 0. regionCode and the sL-derived
                    // securityLevel are copied as found and may be null.
                    if (!TextUtils.isEmpty(code)) {
                        bundle.putString("code", code);
                        bundle.putString("regionCode", regionCode);
                        bundle.putString("securityLevel", cUri.getQueryParameter("sL"));
                        msg.setData(bundle);
                        msg.what = 0;
                    } else {
                        String error = cUri.getQueryParameter("error");
                        String subError = cUri.getQueryParameter("sub_error");
                        String errorDesc = cUri.getQueryParameter("error_description");
                        // A missing error or sub_error becomes -1, and a missing description
                        // becomes "other errors". A non-numeric value throws, is caught below, and
                        // the URL then loads normally.
                        bundle.putInt("error", !TextUtils.isEmpty(error) ? Integer.parseInt(error) : -1);
                        bundle.putInt("sub_error", !TextUtils.isEmpty(subError) ? Integer.parseInt(subError) : -1);
                        bundle.putString("errorDescription", TextUtils.isEmpty(errorDesc) ? "other errors" : errorDesc);
                        msg.setData(bundle);
                        msg.what = -1;
                    }
                    handler.sendMessage(msg);
                    return true;
                }
            }
        } catch (Exception e) {
            Logger2.error("SignInWebViewClient", "checkRedirectUrl : " + e.getMessage(), true);
        }
        return false;
    }

    @Override

    public void onPageFinished(WebView view, String url) {
        Logger2.debug("SignInWebViewClient", "onPageFinished url = " + url, true);
        // 在子线程中获取页面内容，如包含错误则通知
        new Thread(new Runnable() {
            @Override
            public void run() {
                PageContentLoader.load(url, new ResultListener<String>() {
                    @Override
                    public void onResult(String result) {
                        Logger2.debug("SignInWebViewClient", "result = " + result, false);
                        try {
                            JSONObject obj = new JSONObject(result);
                            String err = obj.getString("error");
                            // A missing error key throws JSONException, so ordinary pages only
                            // produce a log line.
                            if (!TextUtils.isEmpty(err) && err.length() > 0) {
                                Message msg = handler.obtainMessage();
                                Bundle bundle = new Bundle();
                                msg.setData(bundle);
                                msg.what = -1;
                                bundle.putInt("error", Integer.parseInt(err));
                                bundle.putInt("sub_error", Integer.parseInt(obj.getString("sub_error")));
                                bundle.putString("errorDescription", obj.getString("error_description"));
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            Logger2.error("SignInWebViewClient", e.getMessage(), true);
                        }
                    }
                });
            }
        }).start();
        super.onPageFinished(view, url);
    }

    /**
     * 监听拦截Url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger2.debug("SignInWebViewClient", "shouldOverrideUrlLoading url = " + url, true);
        // The fragment error check runs first; only when it declines does the redirect check run.
        if (parseErrorUrl(url)) {
            return true;
        }
        if (handleRedirectUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Reads fragment values by position, not by key. The text after the first # is split on &, the
     * first pair's value becomes the error code and the second pair's value the description. For
     * example, #error=1203&error_description=bad posts what -1 with error 1203 and description
     * bad, and no sub_error.
     */
    private boolean parseErrorUrl(String url) {
        // Quick filter: a URL without the text "error" anywhere is left to the redirect check.
        if (!url.contains("error")) {
            return false;
        }

        String[] params = url.split("#");
        if (params.length >= 2) {
            String[] param = params[1].split("&");
            // A fragment with fewer than two &-separated pairs does not count as an error URL.
            if (param.length < 2) {
                return false;
            }
            String error = "";
            String errorDescription = "";
            if (param[0].split("=").length >= 2) {
                error = param[0].split("=")[1];
            } else {
                return false;
            }
            if (param[1].split("=").length >= 2) {
                errorDescription = param[1].split("=")[1];
            }
            Logger2.info("SignInWebViewClient",
                    "onPageFinished error = " + error + " errorDescription = " + errorDescription,
                    true);
            if (error != null && error.length() > 0) {
                int errorCode;
                try {
                    // A non-numeric code returns false, so the redirect check still gets the URL.
                    errorCode = Integer.parseInt(error);
                } catch (NumberFormatException e) {
                    Logger2.error("SignInWebViewClient", "parseErrorUrl : " + e.getMessage(), true);
                    return false;
                }
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                msg.setData(bundle);
                msg.what = -1;
                bundle.putInt("error", errorCode);
                bundle.putString("errorDescription", errorDescription);
                handler.sendMessage(msg);
                return true;
            }
        }
        return false;
    }
}
