/*
 * Routes URL and HTML loads to a WebView and makes each call run on the main thread. A call from
 * any other thread reposts itself to a main-looper handler and re-enters the same method, which
 * then takes the direct path. loadUrl(String) looks up or creates the headers stored for the URL's
 * key in HeaderStore before calling the two-argument overload. The URL path uses the shared
 * MainThread.handler, while HTML loads use this instance's mainHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.collection.ArrayMap;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Map;
import java.util.Objects;

public final class WebViewAdapter implements WebContentLoader {
   public HeaderStore headerStore;
   public Handler mainHandler = null;
   public final WebView webView;

   public WebViewAdapter(WebView webView, HeaderStore headerStore) {
      this.webView = webView;
      this.headerStore = headerStore;
      // A null store is replaced with a fresh one, so headerStore is never null after
      // construction.
      if (headerStore == null) {
         this.headerStore = new HeaderStore();
      }

      this.mainHandler = new Handler(Looper.getMainLooper());
   }

   @Override
   public void loadUrl(String url) {
      HeaderStore store = this.headerStore;
      // This only throws NullPointerException when the store is null.
      store.getClass();
      String key = HeaderStore.keyFor(url);
      Map headersByKey = (Map)store.headersByKey;
      Map headers;
      // Creates and remembers an empty header map for URLs seen for the first time
      if (headersByKey.get(key) == null) {
         // The new map is stored under the key, so later loads with the same key share it and any
         // headers added to it.
         headers = new ArrayMap();
         headersByKey.put(key, headers);
      } else {
         headers = (Map)headersByKey.get(key);
      }

      this.loadUrl(url, headers);
   }

   @Override
   public void loadUrl(String url, Map<String, String> headers) {
      Looper looper = Looper.myLooper();
      boolean onMainThread = false;
      // A thread without a looper has a null myLooper, so it also counts as off the main thread.
      if (looper == Looper.getMainLooper()) {
         onMainThread = true;
      }

      if (!onMainThread) {
         Runnable task = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
               NBSRunnableInstrumentation.preRunMethod(this);
               // This re-entry runs on the main looper and takes the direct-load branch.
               WebViewAdapter.this.loadUrl(url, headers);
               NBSRunnableInstrumentation.sufRunMethod(this);
            }
         };
         // The shared handler is created on first use from any thread.
         if (MainThread.handler == null) {
            MainThread.handler = new Handler(Looper.getMainLooper());
         }
         MainThread.handler.post(task);
      } else {
         Objects.toString(headers);
         String tag = LogConfig.tag;
         WebView view = this.webView;
         // A null or empty header map uses the single-argument load, so no empty header set is
         // sent.
         if (headers != null && !headers.isEmpty()) {
            view.loadUrl(url, headers);
         } else {
            view.loadUrl(url);
         }
      }

   }

   @Override
   public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
      Looper looper = Looper.myLooper();
      boolean onMainThread = false;
      if (looper == Looper.getMainLooper()) {
         onMainThread = true;
      }

      if (!onMainThread) {
         // Uses this adapter's own main-looper handler, created in the constructor.
         this.mainHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
               NBSRunnableInstrumentation.preRunMethod(this);
               WebViewAdapter.this.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
               NBSRunnableInstrumentation.sufRunMethod(this);
            }
         });
      } else {
         this.webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
      }

   }
}
