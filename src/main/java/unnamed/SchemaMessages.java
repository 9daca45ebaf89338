package unnamed;

/**
 * The error-log helpers under the name the help screens, the storage helpers and the React host
 * module call: each logs the exception as an error under the tag, after the given message.
 */
public final class SchemaMessages extends ExceptionLogUtils {
    private SchemaMessages() {
    }

    public static void logFailure(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }

    public static void logException(Throwable e, StringBuilder message, String tag) {
        logError(e, message, tag);
    }
}
