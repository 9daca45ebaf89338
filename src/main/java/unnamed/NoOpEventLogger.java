/*
 * Implements LogSink with methods that discard every call, so code can log through it with no real
 * sink attached.
 */
package unnamed;

import java.util.Map;

public class NoOpEventLogger implements LogSink {

    public NoOpEventLogger() {
    }


    /**
     * The text is discarded whatever the PII flag says.
     */
    @Override
    public void logText(LogSource source, String text, boolean isPII) {

    }

    @Override
    public void logFlag(String key, String value, boolean dropPIIPrefix) {

    }

    @Override
    public void logObject(LogSource source, Object object, String tag, boolean expandArrays) {

    }

    @Override
    public void logThrowable(LogSource source, String message, Throwable t, boolean isPII) {

    }

    @Override
    public void logMetrics(String key, String logSource, Map<String, String> data) {

    }

    @Override
    public void logDebug(String key, String message) {

    }

    @Override
    public void logException(String key, String message, Throwable throwable, Map<String, String> data) {

    }

    @Override
    public void logTag(String tag) {

    }

    @Override
    public void logEvent(String key, String message, Map<String, String> data) {

    }

    /**
     * Returning false for any key tells callers that check first that nothing will be recorded.
     */
    @Override
    public boolean isLoggable(String key) {
        return false;
    }

    @Override
    public void setTag(String tag) {

    }
}
