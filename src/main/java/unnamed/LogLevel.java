/*
 * Log levels in declared order from LevelDebug to LevelNone, with DEBUG and INFO as aliases of the
 * first two.
 */
package unnamed;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone;

    public static final LogLevel DEBUG = LevelDebug;
    public static final LogLevel INFO = LevelInfo;
}
