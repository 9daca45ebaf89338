/*
 * Lazily created singleton plus a static helper that builds a full-size WebView only when the
 * system reports a current WebView package. The helper returns null otherwise or on any failure.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.webkit.WebViewCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WebViewFactory {
    public static final AtomicBoolean initialized = new AtomicBoolean();
    public WeakReference<View> viewRef = null;
    public Application application;

    public static volatile WebViewFactory instance;

    /**
     * Uses double-checked locking; instance is volatile, so a thread that skips the lock still
     * sees a fully built object.
     */
    public static WebViewFactory getInstance(){
        if (instance == null) {
            synchronized (WebViewFactory.class) {
                if (instance == null) {
                    instance = new WebViewFactory();
                }
            }
        }
        return instance;
    }

    public static @Nullable
    WebView createWebView(Context context) {
        WebView webView = null;
        // MutableContextWrapper lets the view's base context be replaced later without recreating
        // the WebView.
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
        try {
            // 无可用的系统 WebView 包时不创建
            PackageInfo webviewPackage = null;
            try {
                // A failed query is logged and treated like having no package, so no view is
                // created.
                webviewPackage = WebViewCompat.getCurrentWebViewPackage(context);
            } catch (Throwable tr) {
                LogUtil.logWarning(tr);
            }
            boolean checkVersion = webviewPackage != null;
            if (checkVersion){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                WebView created = new WebView(mutableContextWrapper);
                created.setLayoutParams(params);
                webView = created;
            }
        } catch (Throwable tr) {
            // Errors from building the WebView are logged, and the method then returns null.
            LogUtil.logWarning(tr);
        }
        return webView;
    }
}
