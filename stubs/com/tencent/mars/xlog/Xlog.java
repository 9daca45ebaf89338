// Stand-in for the Tencent Mars xlog SDK (com.tencent.mars.xlog.Xlog), which no registry serves.
// Appends plain-text lines to <logDir>/<name>_yyyyMMdd.xlog (no compression or encryption) and,
// when the console is open, to android.util.Log too.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    private static int level;
    private static String dir;
    private static String prefix;
    private static boolean console;
    private static long maxAliveSeconds;
    private static Writer writer;
    private static String openFile;

    public int logLevel = level;

    public static synchronized void appenderOpen(int logLevel, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        level = logLevel;
        dir = logDir;
        prefix = namePrefix;
        new File(logDir).mkdirs();
        deleteExpired();
    }

    public static void setConsoleLogOpen(boolean open) {
        console = open;
    }

    public static void setMaxAliveTime(long seconds) {
        maxAliveSeconds = seconds;
    }

    private static void deleteExpired() {
        File[] files = new File(dir).listFiles();
        if (files == null || maxAliveSeconds <= 0) {
            return;
        }
        long oldest = System.currentTimeMillis() - maxAliveSeconds * 1000L;
        for (File file : files) {
            if (file.getName().endsWith(".xlog") && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    private static synchronized void write(int lineLevel, String tag, String msg) {
        if (console) {
            android.util.Log.println(android.util.Log.VERBOSE + lineLevel, tag, msg);
        }
        if (dir == null || lineLevel < level) {
            return;
        }
        Date now = new Date();
        String name = dir + File.separator + prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog";
        try {
            if (!name.equals(openFile)) {
                appenderClose0();
                writer = new FileWriter(name, true);
                openFile = name;
            }
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + "VDIWE".charAt(lineLevel) + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            android.util.Log.e("Xlog", "write failed", e);
        }
    }

    private static synchronized void appenderClose0() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // nothing left to write to
            }
            writer = null;
            openFile = null;
        }
    }

    public void a(String tag, int pid, int tid, long mainTid, String msg) { write(2, tag, msg); }

    public void b(String tag, int pid, int tid, long mainTid, String msg) { write(3, tag, msg); }

    public void c(String tag, int pid, int tid, long mainTid, String msg) { write(0, tag, msg); }

    public void d(String tag, int pid, int tid, long mainTid, String msg) { write(1, tag, msg); }

    public void e(String tag, int pid, int tid, long mainTid, String msg) { write(4, tag, msg); }

    public synchronized void appenderFlush(boolean isSync) {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException e) {
            android.util.Log.e("Xlog", "flush failed", e);
        }
    }

    public void appenderClose() {
        appenderClose0();
    }
}
