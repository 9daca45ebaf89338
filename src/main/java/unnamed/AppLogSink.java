package unnamed;

/** Where AppLog's messages go (AppLog.LogcatLogger by default). */
public interface AppLogSink {
    void log(String content);

    void logWithThrowable(String content, Throwable t);
}
