/*
 * A logging contract that adds a settable tag and object, text and throwable output, each tagged
 * with a LogSource, to BaseLogger.
 */
package unnamed;

public interface LogSink extends BaseLogger {
    void logObject(LogSource source, Object object, String msg, boolean addNewLine);

    void logText(LogSource source, String line, boolean addNewLine);

    void logThrowable(LogSource source, String message, Throwable e, boolean printStackTrace);

    void setTag(String tag);
}
