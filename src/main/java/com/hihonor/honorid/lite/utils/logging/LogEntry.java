/*
 * Holds one immutable log record and renders it as a single text line. Callers get a
 * LogEntryBuilder from newBuilder, set the message, then call build. The builder records time,
 * process id and thread id when the builder is created, not when build runs. File name, line
 * number and trace keep their defaults of "", 0 and "", because the builder has no setters for
 * them. toString writes the header, a space, the message, an optional trace and a final newline.
 */
package com.hihonor.honorid.lite.utils.logging;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry {

    private final long timestamp;

    private final long pid;

    private final long tid;

    private final int level;

    private final String tag;

    private final String fileName;

    private final int lineNumber;

    private final String message;

    private final String stackTrace;

    /**
     * Each entry gets its own formatter, so no two entries share one. It uses the default locale
     * current when the entry is created.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * All values are copied once here, so a setMessage call on the builder after build does not
     * change this entry.
     */
    private LogEntry(LogEntryBuilder builder) {
        this.timestamp = LogEntryBuilder.getTimestamp(builder);
        this.pid = LogEntryBuilder.getPid(builder);
        this.tid = LogEntryBuilder.getTid(builder);
        this.level = LogEntryBuilder.getLevel(builder);
        this.tag = LogEntryBuilder.getTag(builder);
        this.fileName = LogEntryBuilder.getFileName(builder);
        this.lineNumber = LogEntryBuilder.getLineNumber(builder);
        this.message = LogEntryBuilder.getMessage(builder);
        this.stackTrace = LogEntryBuilder.getStackTrace(builder);
    }

    public static LogEntryBuilder newBuilder(int level, String tag) {
        return new LogEntryBuilder(level, tag);
    }

    /**
     * With level Log.INFO, tag "Auth", pid 1234, tid 1240 and the builder defaults, this writes
     * "[<time> I/Auth 1234:1240 :0]". The ":0" comes from the empty file name and the zero line
     * number.
     */
    public void appendHeader(StringBuilder sb) {
        sb.append("[");
        sb.append(dateFormat.format(timestamp));
        sb.append(" ");
        sb.append(levelToChar(level));
        sb.append("/");
        sb.append(tag);
        sb.append(" ");
        sb.append(pid);
        sb.append(":");
        sb.append(tid);
        sb.append(" ");
        sb.append(fileName);
        sb.append(":");
        sb.append(lineNumber);
        sb.append("]");
    }

    public void appendMessage(StringBuilder sb) {
        // A message never set stays null, and StringBuilder appends it as the text "null".
        sb.append(message);
    }

    public void appendStackTrace(StringBuilder sb) {
        // A null or empty trace skips this, so no newline is written when there is no trace.
        if(stackTrace != null && !stackTrace.isEmpty()) {
            sb.append('\n');
            sb.append(stackTrace);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        sb.append(" ");
        appendMessage(sb);
        appendStackTrace(sb);
        sb.append("\n");
        return sb.toString();
    }

    /**
     * An unknown level falls into the default branch together with VERBOSE, so a level of 0 prints
     * as 'V'.
     */
    private static char levelToChar(int level) {
        switch (level) {
            case Log.DEBUG:
                return 'D';
            case Log.INFO:
                return 'I';
            case Log.WARN:
                return 'W';
            case Log.ERROR:
                return 'E';
            case Log.ASSERT:
                return 'A';
            default:
            case Log.VERBOSE:
                return 'V';
        }
    }

    @SuppressWarnings("unused")
    public static class LogEntryBuilder {

        /**
         * Captured at builder construction, so the time between newBuilder and build is not
         * reflected in the entry.
         */
        private final long timestamp = System.currentTimeMillis();

        private final long pid = android.os.Process.myPid();

        private final long tid = android.os.Process.myTid();

        private final int level;

        private final String tag;

        private String fileName;

        private int lineNumber;

        private String message;

        private String stackTrace;

        /**
         * The message stays null until setMessage is called.
         */
        private LogEntryBuilder(int level, String tag) {
            this.level = level;
            this.tag = tag;
            this.fileName = "";
            this.lineNumber = 0;
            this.stackTrace = "";
        }

        public LogEntry build() {
            return new LogEntry(this);
        }

        public LogEntryBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The accessors are static and take the builder as an argument; the LogEntry constructor
         * reads every field through them.
         */
        public static long getTimestamp(LogEntryBuilder builder) {
            return builder.timestamp;
        }

        public static long getPid(LogEntryBuilder builder) {
            return builder.pid;
        }

        public static long getTid(LogEntryBuilder builder) {
            return builder.tid;
        }

        public static int getLevel(LogEntryBuilder builder) {
            return builder.level;
        }

        public static String getTag(LogEntryBuilder builder) {
            return builder.tag;
        }

        public static String getFileName(LogEntryBuilder builder) {
            return builder.fileName;
        }

        public static int getLineNumber(LogEntryBuilder builder) {
            return builder.lineNumber;
        }

        public static String getMessage(LogEntryBuilder builder) {
            return builder.message;
        }

        public static String getStackTrace(LogEntryBuilder builder) {
            return builder.stackTrace;
        }
    }
}
