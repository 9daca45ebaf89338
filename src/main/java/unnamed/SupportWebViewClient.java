package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hihonor.android.support.ui.WebViewActivity;

/** Article links: web pages open in place; phone and mail links go to the dialer and the mail app. */
public final class SupportWebViewClient extends WebViewClient {
    private final WebViewActivity activity;

    public SupportWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("tel".equals(scheme) || "mailto".equals(scheme)) {
            Intent intent = new Intent("tel".equals(scheme) ? Intent.ACTION_DIAL : Intent.ACTION_SENDTO, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("SupportWebViewClient", "no app for " + scheme);
            }
            return true;
        }
        return false;
    }
}
