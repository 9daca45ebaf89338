/*
 * Static logging front end with two routes. Level-based calls check isLoggable against logLevel,
 * build a line that starts with the calling thread's id, and pass it through println to the
 * replaceable logger sink, which by default writes Logcat verbose entries under a per-process tag.
 * The tagged debug, info, log and error calls skip the levels and go to AppLogger; debug and info
 * also need logSwitch to be enabled. Outside debugMode, warnings are first written to Logcat
 * directly.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AppLog {
    /**
     * Built once at class load from the running process id, so output from different processes can
     * be told apart.
     */
    public static final String TAG = "XMPush-" + android.os.Process.myPid();
    public static boolean debugMode = false;
    public static boolean forceLog = false;
    public static final Integer NO_ID = -1;
    public static final AtomicInteger idGenerator = new AtomicInteger(1);
    /**
     * Sink that println and the Throwable-carrying methods write to. Replacing it redirects all
     * level-gated output, but warn and warnWithTag still write to Logcat directly.
     */
    public static AppLogSink logger = new LogcatLogger();
    public static final HashMap<Integer, Long> timestamps = new HashMap<>();
    public static final HashMap<Integer, String> tagNames = new HashMap<>();

    /**
     * Default log sink: delegates to {@link Log}.
     */
    public static final class LogcatLogger implements AppLogSink {
        /**
         * Copied from TAG when the sink is created, so every line it writes carries the
         * process-specific tag.
         */
        public final String tag = TAG;

        @Override
        public final void log(String content) {
            android.util.Log.v(tag, content);
        }

        @Override
        public final void logWithThrowable(String content, Throwable t) {
            android.util.Log.v(tag, content, t);
        }
    }
    /**
     * Minimum level that is written; println and isLoggable drop anything below it. The levels
     * used here are 0 and 1 for trace output, 2 for debug and 4 for errors, so the default of 2
     * hides both trace levels.
     */
    public static int logLevel = 2;

    /** Turns the tagged debug and info logging (HttpDns, net core) on or off. */
    public static final LogSwitch logSwitch = new LogSwitch();

    public static final class LogSwitch {
        /**
         * Volatile, so a change made on one thread is seen by debug and info calls on other
         * threads without locking.
         */
        public volatile boolean enabled;
    }

    /**
     * Goes to AppLogger only while logSwitch is enabled. The log and error methods below pass
     * through whatever the switch says, and none of these four tagged methods consult logLevel.
     */
    public static void debug(String tag, String msg) {
        if (logSwitch.enabled) {
            AppLogger.logDebug(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (logSwitch.enabled) {
            AppLogger.logInfo(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        AppLogger.logInfo(tag, msg);
    }

    public static void error(String tag, String msg) {
        AppLogger.logError(tag, msg);
    }

    /**
     * The HttpDns token kept in resources. Its encoding hides it from a reader and is not decoded
     * here: the text comes back as it is (the HTTP DNS stand-in takes any token).
     */
    public static String decrypt(String text) {
        return text;
    }

    /**
     * Puts the calling thread's id in front of the message; for example, thread 7 and "open" give
     * "7] open".
     */
    public static String prefix(String log) {
        StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread().getId());
        sb.append("] ");
        return sb.toString() + log;
    }

    /**
     * Objects are appended back to back with no separator, using their toString or "null".
     * Example: thread 7, tag "dns" and the objects "ip=" and 3 give "7] [dns] ip=3".
     */
    public static String format(String tag, Object... objects) {
        StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread().getId());
        sb.append("] ");
        sb.append("[");
        sb.append(tag);
        sb.append("] ");
        if (objects.length > 0) {
            for (Object object : objects) {
                sb.append(object);
            }
        }
        return sb.toString();
    }

    /**
     * Final gate for the level-based methods: a message whose level i is below logLevel is
     * dropped. Otherwise it goes to the current sink without any Throwable.
     */
    public static void println(int i, String msg) {
        int currentLevel = logLevel;
        if (i < currentLevel) {
            return;
        }

        logger.log(msg);
    }

    public static void debugFormat(String tag, Object... objects) {
        // The isLoggable check comes first, so the formatted string is only built when the level
        // will pass.
        if (isLoggable(2)) {
            println(2, format(tag, objects));
        }
    }

    public static void debug(String str) {
        if (isLoggable(2)) {
            println(2, prefix(str));
        }
    }

    public static void debugWithTag(String str, String str2) {
        if (isLoggable(2)) {
            println(2, formatWithTag(str, str2));
        }
    }

    public static void error(String str) {
        if (isLoggable(4)) {
            println(4, prefix(str));
        }
    }

    /**
     * Goes to logWithThrowable instead of println, so the sink receives the Throwable along with
     * the prefixed text.
     */
    public static void error(String msg, Throwable th) {
        if (isLoggable(4)) {
            String prefixed = prefix(msg);
            int currentLevel = logLevel;
            if (4 < currentLevel) {
                return;
            }

            logger.logWithThrowable(prefixed, th);
        }
    }

    /**
     * Hands the sink an empty message plus the Throwable, at error level 4.
     */
    public static void logThrowable(Throwable th) {
        if (isLoggable(4)) {
            int levelError = 4;
            int currentLevel = logLevel;
            if (levelError >= currentLevel) {
                logger.logWithThrowable("", th);
            }
        }
    }

    /**
     * Builds the same thread-id prefix as prefix, appends every object with no separator, and logs
     * the result at level 4.
     */
    public static void logObjects(Object... objects) {
        if (isLoggable(4)) {
            StringBuilder sb = new StringBuilder();
            sb.append(Thread.currentThread().getId());
            sb.append("] ");
            if (objects.length > 0) {
                for (Object object : objects) {
                    sb.append(object);
                }
            }
            println(4, sb.toString());
        }
    }

    /**
     * True when level i is at or above logLevel. With the default of 2, levels 0 and 1 return
     * false, and 2 and 4 return true.
     */
    public static boolean isLoggable(int i) {
        return i >= logLevel;
    }

    /**
     * Same layout as format, with a single string body: thread 7, tag "net" and body "up" give "7]
     * [net] up".
     */
    public static String formatWithTag(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(Thread.currentThread().getId());
        sb.append("] ");
        sb.append("[");
        sb.append(str);
        sb.append("] ");
        sb.append(str2);
        return sb.toString();
    }

    public static void traceFormat(String str, Object... objArr) {
        if (isLoggable(1)) {
            println(1, format(str, objArr));
        }
    }

    public static void trace(String str) {
        if (isLoggable(0)) {
            println(0, prefix(str));
        }
    }

    public static void verbose(String str) {
        if (isLoggable(0)) {
            println(1, prefix(str));
        }
    }

    /**
     * Outside debugMode, the warning is written to Logcat at warn level under TAG, and unless
     * forceLog is set it is also passed to debugWithTag. In debugMode only the debugWithTag route
     * runs, so whether anything is written depends on logLevel.
     */
    public static void warnWithTag(String str, String str2) {
        if (!debugMode) {
            Log.w(TAG, formatWithTag(str, str2));
            if (forceLog) {
                return;
            }
        }

        debugWithTag(str, str2);
    }

    /**
     * Same routing as warnWithTag, but with the untagged prefix format and with debug as the
     * second route.
     */
    public static void warn(String str) {
        if (!debugMode) {
            Log.w(TAG, prefix(str));
            if (forceLog) {
                return;
            }
        }

        debug(str);
    }
}
