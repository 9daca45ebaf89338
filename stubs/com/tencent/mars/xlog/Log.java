// Stand-in for the Tencent Mars xlog SDK (com.tencent.mars.xlog.Log), which no registry serves.
// Holds the current log implementation; until Xlog is set up it writes to android.util.Log.
package com.tencent.mars.xlog;

public class Log {

    /** A log implementation: a = info, b = warn, c = verbose, d = debug, e = error. */
    public interface LogImp {
        void a(String tag, int pid, int tid, long mainTid, String msg);

        void b(String tag, int pid, int tid, long mainTid, String msg);

        void c(String tag, int pid, int tid, long mainTid, String msg);

        void d(String tag, int pid, int tid, long mainTid, String msg);

        void e(String tag, int pid, int tid, long mainTid, String msg);

        void appenderFlush(boolean isSync);

        void appenderClose();
    }

    /** Writes to the Android console; used before xlog is opened. */
    static final LogImp CONSOLE = new LogImp() {
        public void a(String tag, int pid, int tid, long mainTid, String msg) { android.util.Log.i(tag, msg); }

        public void b(String tag, int pid, int tid, long mainTid, String msg) { android.util.Log.w(tag, msg); }

        public void c(String tag, int pid, int tid, long mainTid, String msg) { android.util.Log.v(tag, msg); }

        public void d(String tag, int pid, int tid, long mainTid, String msg) { android.util.Log.d(tag, msg); }

        public void e(String tag, int pid, int tid, long mainTid, String msg) { android.util.Log.e(tag, msg); }

        public void appenderFlush(boolean isSync) { }

        public void appenderClose() { }
    };

    public static LogImp a_4 = CONSOLE;

    public static void setLogImp(LogImp imp) {
        a_4 = imp;
    }
}
