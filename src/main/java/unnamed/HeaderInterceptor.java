/*
 * Adds headers to each outgoing OkHttp request before passing it down the chain. Requests whose
 * URL starts with the address looked up for MC_URL get a fixed set of JSON and member headers from
 * the shared config and cache. Every other request gets the headers built by MemberInfoUtil. A
 * failure while adding headers is logged, and the request still goes on with whatever headers were
 * already added.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.membercard.McSingle;
import com.hihonor.membercard.datasource.cache.McCache;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    @Override
    @NonNull
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        try {
            if (request.url().url().toString().startsWith(ApiNotation.lookup("MC_URL"))) {
                newBuilder.addHeader("Content-Type", "application/json");
                newBuilder.addHeader("beCode", McSingle.config.getCountry());
                McCache cache = AccountState.cache;
                // The language header is left out only when the cached language equals zh-cn.
                if (!TextUtils.equals(cache.getLanguage(), "zh-cn")) {
                    newBuilder.addHeader("language", cache.getLanguage());
                }
                newBuilder.addHeader("portal", "7");
                newBuilder.addHeader("gradeVersion", "V2");
                newBuilder.addHeader("serviceUnit", McSingle.config.getServiceUnit());
            } else {
                for (Map.Entry entry : (Set<? extends Map.Entry>) MemberInfoUtil.buildHeaders(McSingle.config.getEnableGray()).entrySet()) {
                    try {
                        // Keys and values are percent-encoded except for the listed punctuation,
                        // and values also keep space and tab, because OkHttp rejects header names
                        // and values that contain characters outside its allowed range. A failing
                        // entry is logged and skipped, and the remaining entries are still added.
                        newBuilder.addHeader(Uri.encode((String) entry.getKey(), "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~"), Uri.encode((String) entry.getValue(), "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~ \t"));
                    } catch (Exception e) {
                        McCardLogger.logSerializableValue(e);
                    }
                }
            }
        } catch (Exception e2) {
            McCardLogger.logSerializableValue(e2);
        }
        // This call sits outside the try, so the request is always forwarded, with or without the
        // extra headers.
        return chain.proceed(newBuilder.build());
    }
}
