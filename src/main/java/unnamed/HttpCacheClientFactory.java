/*
 * Builds OkHttp clients. createBaseBuilder sets 10-second connect, read and write timeouts and a
 * cookie jar that stores nothing. createCachedClient adds a disk cache in an http-cache folder
 * under the app cache directory and builds the client through the instrumentation hook.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

/**
 * HTTP缓存客户端
 */
@NBSInstrumented
public final class HttpCacheClientFactory {
    /**
     * 创建带缓存的客户端
     */
    public static OkHttpClient createCachedClient(Context context) {
        OkHttpClient.Builder builder = createBaseBuilder();

        File cacheDirectory = new File(context.getCacheDir(), "http-cache");
        // 10 * 1024 * 1024 = 10,485,760 bytes is the most the cache may hold before OkHttp evicts
        // entries.
        Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        builder.cache(cache);

        // builder is a non-null OkHttpClient.Builder, so this test is always false and the
        // instrumented branch is the one taken.
        if(!(builder instanceof OkHttpClient.Builder)){
            return builder.build();
        }else{
            return NBSOkHttp3Instrumentation.builderInit(builder);
        }
    }

    public static OkHttpClient.Builder createBaseBuilder() {
        // Each timeout uses OkHttp's default of 10 seconds, so stalled calls fail rather than wait without limit.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)     // 连接超时
                .readTimeout(10, TimeUnit.SECONDS)        // 读取超时
                .writeTimeout(10, TimeUnit.SECONDS)       // 写入超时
                .cookieJar(CookieJar.NO_COOKIES);
    }
}
