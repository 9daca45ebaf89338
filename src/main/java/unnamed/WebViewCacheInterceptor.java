/*
 * Answers WebView resource requests from an OkHttp client backed by a disk cache, or returns null
 * so the WebView loads the resource itself. The Builder supplies the context, cache directory,
 * size limit, rules and debug flag, and the constructor builds the client once.
 * shouldInterceptRequest first sorts each URL into not handled, cache-based or network-forced,
 * using the registered handlers and CacheRules. For GET requests only, it then cleans the headers,
 * sometimes adds a cookie, picks a cache control from connectivity and the mode, runs the call
 * synchronously and wraps the body in a WebResourceResponse.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public final class WebViewCacheInterceptor {
    public final Context context;
    /**
     * Handlers are consulted first, and any one that can handle a request keeps it out of this
     * cache. The copy-on-write list lets iteration run while handlers are being added.
     */
    public final CopyOnWriteArrayList handlers;
    public final CacheRules rules;
    public OkHttpClient client;
    /**
     * Filled lazily on first use with PrivacyAgreementHelper.INSTANCE if it is still null.
     */
    public CookieProvider cookieJar;

    public static final class Builder {
        public final Context context;
        public final File cacheDir;
        public CacheRules rules;
        public long maxSize;
        public boolean debugEnabled;

        public Builder(Application application) {
            // The default cap on the disk cache is 200 MiB, or 209,715,200 bytes.
            this.maxSize = 200 * 1024 * 1024;
            this.debugEnabled = false;
            this.context = application.getApplicationContext();
            // Cache files go in a WebViewCache folder under the app's cache directory.
            this.cacheDir = new File(application.getCacheDir(), "WebViewCache");
            this.rules = new CacheRules();
        }
    }

    public WebViewCacheInterceptor(Builder builder) {
        this.handlers = new CopyOnWriteArrayList();
        this.client = null;
        this.rules = builder.rules;
        File cacheDir = builder.cacheDir;
        long maxSize = builder.maxSize;
        this.context = builder.context;
        if (builder.debugEnabled) {
            // Turns on the CacheLogger flag that gates the debug log lines below; nothing here
            // turns it off when debugEnabled is false.
            CacheLogger.errorLogging = true;
        }
        Cache cache = new Cache(cacheDir, maxSize);
        // Both timeouts are 20 seconds, and as a network interceptor CacheNetworkInterceptor sees
        // network responses but not answers served from the cache.
        OkHttpClient.Builder networkInterceptor = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addNetworkInterceptor(new CacheNetworkInterceptor());
        // networkInterceptor is declared as an OkHttpClient.Builder, so the instanceof test holds
        // whenever it is non-null, and the client then comes from
        // NBSOkHttp3Instrumentation.builderInit.
        this.client = !(networkInterceptor instanceof OkHttpClient.Builder)
                ? networkInterceptor.build()
                : NBSOkHttp3Instrumentation.builderInit(networkInterceptor);
    }

    @Nullable
    public final WebResourceResponse shouldInterceptRequest(String method, String url, Map<String, String> headers) {
        ResourceRequest request = new ResourceRequest(url);
        // 0: not served from the cache, 1: served through the cache, 2: forced to the network
        int cacheMode = 0;
        // Only URLs that begin with http, which includes https, are considered; all others stay in
        // mode 0.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            boolean handled = false;
            Iterator iterator = this.handlers.iterator();

            // The loop stops at the first handler whose canHandle returns true, which leaves the
            // mode at 0.
            while (iterator.hasNext()) {
                if (((CacheHandler) iterator.next()).canHandle()) {
                    handled = true;
                    break;
                }
            }

            if (!handled) {
                String extension = request.getExtension();
                // A URL with no extension is never intercepted.
                if (!TextUtils.isEmpty(extension)) {
                    CacheRules rules = this.rules;
                    rules.getClass();
                    // An extension on the blocked list, compared lowercased and trimmed, leaves
                    // the mode at 0.
                    boolean blocked = !TextUtils.isEmpty(extension) &&
                            !TextUtils.isEmpty(extension) &&
                            rules.blockedExtensions.contains(extension.toLowerCase().trim());

                    if (!blocked) {
                        // An extension in allowedExtensions forces the network; for example, a URL
                        // ending in app.js with js on that list gives mode 2 without any host
                        // check.
                        if (TextUtils.isEmpty(extension)
                                || !TextUtils.isEmpty(extension) && !rules.allowedExtensions.contains(extension.toLowerCase(Locale.US))) {
                            String host = request.host;
                            // Otherwise, a host in allowedHosts also gives mode 2. Failing that,
                            // mode 1 needs the extension to match allowedPaths and neither the
                            // host nor the path to match the blocked lists.
                            if (TextUtils.isEmpty(host)
                                    || !TextUtils.isEmpty(host) && !rules.allowedHosts.contains(host.toLowerCase(Locale.US))) {
                                if (CacheRules.matchesAny(extension, rules.allowedPaths) &&
                                        !CacheRules.matchesAny(host, rules.blockedHosts) &&
                                        !CacheRules.matchesAny(request.getPath(), rules.blockedPaths)) {
                                    cacheMode = 1;
                                }
                            } else {
                                cacheMode = 2;
                            }
                        } else {
                            cacheMode = 2;
                        }
                    }
                }
            }
        }

        // Non-GET requests and mode 0 both fall through to null, so the WebView makes the request
        // itself.
        if (cacheMode != 0 && "GET".equalsIgnoreCase(method)) {
            // When ResourceRequest has no MIME type, one is guessed from the text after the last
            // dot of the URL's file name, so logo.png gives png; a name without a dot gives an
            // empty extension.
            if (TextUtils.isEmpty(request.mimeType)) {
                MimeTypeMap singleton = MimeTypeMap.getSingleton();
                String extension = "";
                String urlFileName = DnsCacheHelper.getUrlFileName(request.url);
                if (!urlFileName.isEmpty()) {
                    int lastIndexOf = urlFileName.lastIndexOf(46);
                    extension = (lastIndexOf >= 0) ? urlFileName.substring(lastIndexOf + 1) : "";
                }
                request.mimeType = singleton.getMimeTypeFromExtension(extension);
            }

            String mime = request.mimeType;
            try {
                Request.Builder builder = new Request.Builder().url(url);
                String accept = headers.get("Accept");
                if (this.cookieJar == null) {
                    this.cookieJar = PrivacyAgreementHelper.INSTANCE;
                }

                String cookie = this.cookieJar.getCookie(url);
                if (!TextUtils.isEmpty(cookie)) {
                    int lastIndexOf2 = url.lastIndexOf("?");
                    if (lastIndexOf2 > 0 && lastIndexOf2 > url.lastIndexOf("/") || accept != null && accept.toLowerCase().contains("application/")) {
                        headers.put("Cookie", cookie);
                    }
                }

                Iterator headerIterator = headers.entrySet().iterator();

                while (headerIterator.hasNext()) {
                    try {
                        Map.Entry entry = (Map.Entry) headerIterator.next();
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        StringBuilder sb = new StringBuilder();
                        // Each value is copied with tab and characters 32 to 127 kept and any
                        // other character URL-encoded as UTF-8, so é becomes %C3%A9; a null or
                        // empty value becomes an empty header.
                        if (!TextUtils.isEmpty(value)) {
                            int length = value.length();

                            for (int i = 0; i < length; ++i) {
                                char ch = value.charAt(i);
                                if (ch == 9 || ch >= 32 && ch <= 127) {
                                    sb.append(ch);
                                } else {
                                    try {
                                        sb.append(URLEncoder.encode(String.valueOf(ch), "UTF-8"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        builder.addHeader(key, sb.toString());
                    } catch (Exception e) {
                        CacheLogger.printError(e);
                    }
                }

                NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                // When offline, the request may only be answered from the cache.
                if (!connected) {
                    builder.cacheControl(CacheControl.FORCE_CACHE);
                } else if (cacheMode == 2) {
                    builder.cacheControl(CacheControl.FORCE_NETWORK);
                    CacheRules rules = this.rules;
                    String extension = request.getExtension();
                    rules.getClass();
                    // The extension is never empty here, because mode 2 is only reached with one.
                    String urlValue = !TextUtils.isEmpty(extension) ? (String) rules.replacementUrls.get(extension.toLowerCase()) : "";
                    builder.url(request.resolveUrl(urlValue));
                }

                Request build = builder.build();
                OkHttpClient client = this.client;
                // execute blocks the calling thread until a response arrives or a timeout expires.
                Response resultResponse = client.newCall(build).execute();
                String message;
                // A non-null cacheResponse means the cache took part in the answer.
                if (resultResponse.cacheResponse() != null) {
                    message = String.format("from cache: %s", url);
                    if (CacheLogger.errorLogging) {
                        Log.d("CacheLog", message);
                    }
                } else {
                    message = String.format("from server: %s", url);
                    if (CacheLogger.errorLogging) {
                        Log.d("CacheLog", message);
                    }
                }

                // The log gets a copy, so removing Cookie leaves the caller's map unchanged.
                Map<String, String> loggedHeaders = new HashMap<>(headers);
                // the session cookie is kept out of the log
                loggedHeaders.remove("Cookie");
                message = String.format("header: %s", loggedHeaders);
                if (CacheLogger.errorLogging) {
                    Log.d("CacheLog", message);
                }

                int code = resultResponse.code();
                // OkHttp answers a cache-only request it cannot satisfy with 504. If the device is
                // still offline, the response is closed and null lets the WebView handle the
                // request.
                if (code == 504) {
                    NetworkInfo activeNetworkInfo2 = ((ConnectivityManager) this.context.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo2 == null || !activeNetworkInfo2.isConnected()) {
                        resultResponse.close();
                        return null;
                    }
                }

                // Redirects are never passed to the WebView as responses; the response is closed
                // and null is returned.
                if (code >= 300 && code < 400) {
                    resultResponse.close();
                    return null;
                }

                String reason = resultResponse.message();
                // setStatusCodeAndReasonPhrase rejects an empty reason phrase, so OK is used
                // instead.
                if (TextUtils.isEmpty(reason)) {
                    reason = "OK";
                }

                String contentType = resultResponse.header("Content-Type");
                String encoding = "utf-8";
                if (!TextUtils.isEmpty(contentType)) {
                    // The media type from the server's Content-Type replaces the extension-based
                    // guess, and its charset parameter, if any, replaces the default encoding.
                    String[] parts = contentType.split(";");
                    // For example, text/html; charset="GBK" gives the type text/html and the
                    // encoding GBK.
                    String type = parts[0].trim();
                    if (!TextUtils.isEmpty(type)) {
                        mime = type;
                    }
                    for (int i = 1; i < parts.length; ++i) {
                        String param = parts[i].trim();
                        if (param.toLowerCase(Locale.US).startsWith("charset=")) {
                            String charset = param.substring(8).trim().replace("\"", "");
                            if (!TextUtils.isEmpty(charset)) {
                                encoding = charset;
                            }
                        }
                    }
                }

                // The body stream is not closed here but handed to the WebResourceResponse for the
                // WebView to read.
                WebResourceResponse webResourceResponse = new WebResourceResponse(mime, encoding, resultResponse.body().byteStream());
                webResourceResponse.setStatusCodeAndReasonPhrase(resultResponse.code(), reason);
                // OkHttp's multimap holds a list of values per header name, and
                // HeaderUtils.joinValues turns it into the single-valued map that
                // setResponseHeaders takes.
                webResourceResponse.setResponseHeaders(HeaderUtils.joinValues(resultResponse.headers().toMultimap()));
                return webResourceResponse;
            } catch (Exception e) {
                // Any failure while building or running the call is logged and yields null.
                CacheLogger.printError(e);
                return null;
            }
        }

        return null;
    }
}
