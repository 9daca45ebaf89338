/*
 * Instance logger that writes each message to Logcat and, when a LogClient was given, also
 * forwards it to that client. Forwarding runs as a task on the shared ThreadPoolUtil pool, so the
 * caller never waits on the client. The Logcat write happens synchronously on the calling thread.
 * Both paths build the tag through LogHelper.build with the same fixed prefix.
 */
package com.hihonor.mcs.fitness.researchkit.common.log;

import android.util.Log;

import com.hihonor.mcs.fitness.researchkit.common.ThreadPoolUtil;
import com.hihonor.mcs.fitness.researchkit.common.di.LogClient;

import unnamed.LogHelper;

public class Logger {
    private static final String TAG_PREFIX = "ResearchKit_";

    /**
     * Null when the no-argument constructor is used; only Logcat then receives messages.
     */
    private LogClient logClient;

    public Logger() {
    }

    public Logger(LogClient logClient) {
        this.logClient = logClient;
    }

    public void d(String tag, String message) {
        if (!isLogNull()) {
            // The pool runs several threads, so remote messages may reach the client in a
            // different order from the calls.
            ThreadPoolUtil.getInstance().executeTask(() -> remoteDebug(tag, message));
        }
        Log.d(addPkgInfoToTag(tag), message);
    }

    public void e(String tag, String message) {
        if (!isLogNull()) {
            ThreadPoolUtil.getInstance().executeTask(() -> remoteError(tag, message));
        }
        Log.e(addPkgInfoToTag(tag), message);
    }

    public void i(String tag, String message) {
        if (!isLogNull()) {
            ThreadPoolUtil.getInstance().executeTask(() -> remoteInfo(tag, message));
        }
        Log.i(addPkgInfoToTag(tag), message);
    }

    public void v(String tag, String message) {
        if (!isLogNull()) {
            ThreadPoolUtil.getInstance().executeTask(() -> remoteVerbose(tag, message));
        }
        Log.v(addPkgInfoToTag(tag), message);
    }

    public void w(String tag, String message) {
        if (!isLogNull()) {
            ThreadPoolUtil.getInstance().executeTask(() -> remoteWarn(tag, message));
        }
        Log.w(addPkgInfoToTag(tag), message);
    }

    private void remoteDebug(String tag, String message) {
        // The tag is built here on the pool thread, not by the caller.
        logClient.d(addPkgInfoToTag(tag), message);
    }

    private void remoteError(String tag, String message) {
        logClient.e(addPkgInfoToTag(tag), message);
    }

    private void remoteInfo(String tag, String message) {
        logClient.i(addPkgInfoToTag(tag), message);
    }

    private void remoteVerbose(String tag, String message) {
        logClient.v(addPkgInfoToTag(tag), message);
    }

    private void remoteWarn(String tag, String message) {
        logClient.w(addPkgInfoToTag(tag), message);
    }

    private String addPkgInfoToTag(String tag) {
        return LogHelper.build(TAG_PREFIX + "1.2.0.006/", tag);
    }

    private boolean isLogNull() {
        return logClient == null;
    }
}
