/*
 * OkHttp interceptor that re-sends a request with a fresh token depending on the JSON code in the
 * response. Only successful responses with a body, to requests that already carry a non-empty
 * X-HN-UAT header, are inspected; the body is buffered and parsed as a SubmitResponse without
 * consuming it. When the code equals either configured code and the cached user info holds a
 * non-empty token, the first response is closed and the request goes out again with that header
 * replaced. In every other case the original response is returned.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

public final class TokenRefreshInterceptor implements Interceptor {
    public final int successCode;
    public final int retryCode;

    /**
     * Both values are unboxed here, so a null argument throws NullPointerException.
     */
    public TokenRefreshInterceptor(Integer successCode, Integer retryCode) {
        this.successCode = successCode;
        this.retryCode = retryCode;
    }

    @NonNull
    @Override
    public final Response intercept(@NonNull Chain chain) throws IOException {
        Response result;
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response != null && response.body() != null && response.isSuccessful() && !SupportStringUtils.isEmpty(request.header("X-HN-UAT"))) {
            ResponseBody body = response.body();
            BufferedSource source = body.source();
            // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            Charset charset = Charset.defaultCharset();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(StandardCharsets.UTF_8);
                } catch (UnsupportedCharsetException e) {
                    // An unsupported charset skips inspection and returns the response as
                    // received.
                    return response;
                }
            }
            SubmitResponse submitResponse = null;
            if (buffer != null && charset != null) {
                try {
                    // Reading from a clone leaves the buffered body intact for whoever reads the
                    // response next.
                    SubmitResponse parsed = new Gson().fromJson(buffer.clone().readString(charset), SubmitResponse.class);
                    submitResponse = parsed;
                } catch (Exception e) {
                    Log.i("RetryInterceptor", "get baseResp error = " + e);
                }
            }
            boolean shouldRetry = submitResponse != null && (Integer.valueOf(successCode).equals(submitResponse.getCode()) || Integer.valueOf(retryCode).equals(submitResponse.getCode()));
            if (shouldRetry) {
                SupportUserInfo userInfo = CacheDirProvider.userInfo;
                if (userInfo != null) {
                    String token = userInfo.getToken();
                    if (!SupportStringUtils.isEmpty(token)) {
                        // The first response is closed before proceeding again so its connection
                        // and body are released.
                        response.close();
                        // Removing and then adding keeps a single header value, the cached token.
                        result = chain.proceed(request.newBuilder().removeHeader("X-HN-UAT").addHeader("X-HN-UAT", token).build());
                        return result;
                    }
                }
            }
            result = response;
            return result;
        }
        return response;
    }
}
