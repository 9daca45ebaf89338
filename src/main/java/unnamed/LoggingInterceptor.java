/*
 * Logs a summary of each HTTP call that passes through the OkHttp chain. Every level except NONE
 * logs the request and response lines; HEADERS or BODY adds headers, and BODY also adds text
 * bodies. intercept builds the request text, proceeds, then builds either a response text or a
 * failure text with the elapsed milliseconds. When deferLog is set, the request text is held back
 * and printed with the response text as one message. All output goes through logChunked, which
 * splits long text into 3072-character pieces under a lock so that the pieces of one message stay
 * together.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * HTTP请求拦截器，打印请求和应答的摘要信息。
 */
public final class LoggingInterceptor implements Interceptor {

    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    public final HttpLoggingInterceptor.Logger logger;
    /**
     * Read once per call in intercept; NONE, the default, passes requests through with no logging
     * at all.
     */
    public HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.NONE;
    public final ReentrantLock lock     = new ReentrantLock(); // 线程同步锁
    /**
     * Substrings matched against the lowercased response media type, with its parameters removed,
     * to decide whether the body is text worth printing.
     */
    public final List<String> textContentTypes = Arrays.asList("/json", "/xml", "/html", "/htm", "text/");
    /**
     * When true, the request summary is printed only together with its response or failure, in a
     * single logChunked call; when false, it is printed before the call proceeds.
     */
    public boolean deferLog = true;

    public LoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        this.logger = logger;
    }

    public void logChunked(String logStr) {
        // Null or empty input logs the word Empty instead, so every call produces at least one
        // line.
        if (TextUtils.isEmpty(logStr)) {
            logChunked("Empty");
            return;
        }

        final ReentrantLock lock = this.lock;
        // Holding the lock across all pieces keeps one message's pieces contiguous relative to
        // other logChunked calls on this instance.
        lock.lock();
        try {
            int strLength   = logStr.length();
            int chunkCount  = strLength / 3072; // 每段最多打印3072个字符
            // Ceiling division: a 7000-character string gives 2 full pieces plus 1 for the
            // remaining 856, logged as [0,3072), [3072,6144) and [6144,7000).
            chunkCount += (strLength % 3072 > 0) ? 1 : 0;
            for (int i = 0; i < chunkCount; i++) {
                logger.log(logStr.substring(i * 3072, (int) Math.min(strLength, (i + 1) * 3072)));
            }
        } finally {
            lock.unlock();
        }
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Copied into a local so that a change to level during the call cannot mix detail levels
        // within one request.
        final HttpLoggingInterceptor.Level logLevel = this.level;
        if (logLevel == HttpLoggingInterceptor.Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = (logLevel == HttpLoggingInterceptor.Level.BODY);
        boolean logHeaders = logBody || (logLevel == HttpLoggingInterceptor.Level.HEADERS);

        // 收集请求体数据
        final long requestStart = System.nanoTime();
        final RequestBody requestBody = request.body();
        boolean hasRequestBody = (requestBody != null);
        StringBuilder requestLogBuilder = new StringBuilder();
        if (hasRequestBody && logBody) {
            requestLogBuilder.append("请求: ");
            if (requestBody instanceof MultipartBody) {
                requestLogBuilder.append("[MultipartBody]");
            } else {
                okio.Buffer buffer = new okio.Buffer();
                // Serializes the body into a local buffer so its text can be read here; proceed
                // below writes the body again when sending it.
                requestBody.writeTo(buffer);

                MediaType contentType = requestBody.contentType();
                Charset charset = UTF8_CHARSET;
                if (contentType != null) {
                    charset = contentType.charset(UTF8_CHARSET);
                }

                // Bodies that look binary are left out, so only the prefix and a line separator
                // are logged for them.
                if (charset != null && isProbablyUtf8(buffer)) {
                    requestLogBuilder.append(buffer.readString(charset));
                }
            }
            requestLogBuilder.append(System.lineSeparator());
        }
        // A request with no body reports 0; contentLength can also be -1 when the body's length is
        // unknown.
        String requestLog = String.format(Locale.ROOT, "发送请求: [%s] %s (%d-byte body)%n%s%s",
                                          request.method(),
                                          request.url().toString(),
                                          hasRequestBody ? requestBody.contentLength() : 0L,
                                          logHeaders ? request.headers() : "",
                                          requestLogBuilder);
        if (!deferLog) { logChunked(requestLog); }

        // 执行、收集响应体数据
        final Response response;
        try {
            response = chain.proceed(request);
        } catch (Throwable throwable) {
            // On failure the throwable is logged, with its full stack trace at BODY level or only
            // its toString otherwise, and then rethrown unchanged so the caller sees the original
            // error.
            final String requestLog2 = String.format(Locale.ROOT,
                                                     "接收响应: [%s] 耗时：%dms%n[异常内容]%n%s%n---End---",
                                                     request.url().toString(),
                                                     TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStart),
                                                     logBody ? printStackTraceToString(throwable) : throwable);
            String logString = (deferLog ? requestLog : "") + requestLog2;
            // 打印异常日志
            logChunked(logString);
            throw throwable;
        }

        final long requestCostMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - requestStart);

        StringBuilder responseLogBuilder = new StringBuilder();
        long bodyBytes = 0;
        final ResponseBody responseBody    = response.body();
        boolean canProcessResponseBody     = responseBody != null && logBody;
        if (canProcessResponseBody) {
            bodyBytes = responseBody.contentLength();
            final MediaType contentType = responseBody.contentType();
            boolean logContent = false;
            if (contentType != null) {
                String typeString = contentType.toString();
                // Media type parameters are dropped, so "application/json; charset=utf-8" becomes
                // "application/json", which matches "/json".
                typeString = (typeString == null ? "" : typeString).toLowerCase(Locale.ROOT).split(";")[0];
                if (!TextUtils.isEmpty(typeString)) {
                    for (String s : textContentTypes) {
                        if (typeString.contains(s)) {
                            logContent = true;
                            break;
                        }
                    }
                }
            }

            if (logContent) {
                // peekBody copies the body without consuming it, so the returned response can
                // still be read by the caller.
                responseLogBuilder.append(response.peekBody(Long.MAX_VALUE).string()).append(System.lineSeparator());
            }
        }
        String fullResponseLog = String.format(Locale.ROOT,
                                               "接收响应: (%d)[%s] 耗时：%dms(%d-byte body)%n%s" +
                                                       "[响应内容]%n%s---End---",
                                               response.code(),
                                               request.url().toString(),
                                               requestCostMs,
                                               bodyBytes,
                                               logHeaders ? response.headers() : "",
                                               responseLogBuilder);

        // With deferLog set, the stored request text is prepended, so request and response appear
        // as one chunked message.
        String logString = (deferLog ? requestLog : "") + fullResponseLog;
        // 打印日志
        logChunked(logString);
        return response;
    }


    // 检查缓冲区前64字节内最多16个码点，判断内容是否可能为文本
    private static boolean isProbablyUtf8(okio.Buffer buffer) throws IOException {
        try {
            okio.Buffer prefix = new okio.Buffer();
            // At most 64 bytes are copied, so the original buffer keeps its content for the later
            // readString.
            long byteCount = buffer.size() < 64L ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Control characters other than whitespace, such as NUL, mark the content as
                // binary; tabs and newlines are allowed.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // Thrown when a multi-byte sequence is cut off, including one split by the 64-byte
            // limit, so such prefixes count as binary.
            return false;
        }
    }


    // 将异常及其堆栈转为字符串
    private static String printStackTraceToString(Throwable throwable) {
        // Only this throwable's own frames are included; causes and suppressed exceptions are not
        // appended.
        StringBuilder writer = new StringBuilder(throwable.toString());
        for (StackTraceElement element : throwable.getStackTrace()) {
            writer.append(System.lineSeparator()).append(element);
        }
        return writer.toString();
    }
}
