/*
 * Formats one log entry as a single text line. A Builder captures the time, pid and tid when it is
 * created and takes a level and a tag. Its message and extra are always empty, and stack is the
 * only field that can be set after construction. LogRecord copies these values, and toString
 * renders them as a bracketed header, the message, an optional stack and a closing newline.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class LogRecord {
    /**
     * Each record gets its own formatter in the default locale, so toString calls on different
     * records never share a SimpleDateFormat, which is not built for concurrent use.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    public final long timestamp;
    public final long pid;
    public final long tid;
    public final String tag;
    public final int level;
    public final String className;
    public final String message;
    public final String stackTrace;

    public LogRecord(Builder builder) {
        this.timestamp = builder.timestamp;
        this.pid = builder.pid;
        this.tid = builder.tid;
        this.level = builder.level;
        this.tag = builder.tag;
        // extra is always "" in Builder, so className is always empty here.
        this.className = builder.extra;
        this.message = builder.message;
        this.stackTrace = builder.stack;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(this.dateFormat.format(this.timestamp)).append(" ");
        // Levels 3 to 7 are the android.util.Log priorities and map to D, I, W, E and A; any other
        // value, including 2, prints V.
        switch(this.level) {
            case 3:
                sb.append('D');
                break;
            case 4:
                sb.append('I');
                break;
            case 5:
                sb.append('W');
                break;
            case 6:
                sb.append('E');
                break;
            case 7:
                sb.append('A');
                break;
            default:
                sb.append('V');
        }

        // Example: level 5, tag "net", pid 100 and tid 101 give "[<time> W/net 100:101 :0] ".
        // className is empty, and the field after it is always the literal 0.
        sb.append("/").append(this.tag).append(" ").append(this.pid).append(":").append(this.tid).append(" ").append(this.className).append(":").append(0).append("] ").append(this.message);
        String stack = this.stackTrace;
        // A stack, when set, follows the message on its own lines, and the final newline ends
        // every record.
        if (stack != null) {
            sb.append('\n').append(stack);
        }

        sb.append("\n");
        return sb.toString();
    }

    public static final class Builder {
        public final long timestamp;
        public final long pid;
        public final long tid;
        public final int level;
        public final String tag;
        public final String message;
        public String stack;
        public final String extra;

        public Builder(int level, String tag) {
            // Time and ids are taken when the builder is created, not when the LogRecord is built
            // or printed.
            this.timestamp = System.currentTimeMillis();
            this.pid = android.os.Process.myPid();
            this.tid = (long)android.os.Process.myTid();
            this.extra = "";
            this.message = "";
            this.level = level;
            this.tag = tag;
        }
    }
}
