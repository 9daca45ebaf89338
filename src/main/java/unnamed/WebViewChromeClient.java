/*
 * Routes a WebView's chrome callbacks to its host activity. Console messages go to the debug log,
 * full-screen custom views go to the activity's window status helper, and file chooser requests
 * open the system documents app.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hihonor.android.support.ui.WebViewActivity;

public final class WebViewChromeClient extends WebChromeClient {
    public final WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks the message as handled by this client.
        Log.d("WebViewActivitybrowser", consoleMessage.message());
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        activity.windowStatusHelper.showCustomView(view);
    }

    @Override
    public void onHideCustomView() {
        activity.windowStatusHelper.hideCustomView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        Log.d("choose file", filePathCallback + " " + fileChooserParams);
        // The callback is kept on the activity so that the chooser result, started with request
        // code 1, can be passed back to the page; returning true tells the WebView that the
        // callback will be answered.
        activity.filePathCallback = filePathCallback;
        Intent intent = new Intent();
        // The chooser is limited to the system documents app, accepts any MIME type and offers
        // only openable content.
        intent.setPackage("com.android.documentsui");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 1);
        return true;
    }
}
