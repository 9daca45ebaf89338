package com.swmansion.reanimated;

/*
 * Stand-in for react-native-reanimated's UI scheduler (npm source only, with native code; not on
 * the Maven registry). The container only sets whether the scheduler resets its context switch for
 * the next React context; the flag is kept for whoever reads it.
 */
public final class AndroidUIScheduler {
    private static volatile boolean resetContextSwitch;

    private AndroidUIScheduler() {
    }

    public static void setResetContextSwitch(boolean reset) {
        resetContextSwitch = reset;
    }

    public static boolean getResetContextSwitch() {
        return resetContextSwitch;
    }
}
