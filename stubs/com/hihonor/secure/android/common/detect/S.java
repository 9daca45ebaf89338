package com.hihonor.secure.android.common.detect;

/**
 * Stand-in for the vendor security SDK's device-risk checks (root and runtime-hook detection).
 * This host is neither rooted nor hooked: both checks report no risk.
 */
public final class S {
    private S() {
    }

    /** Root detection. */
    public static boolean idj() {
        return false;
    }

    /** Runtime hook detection. */
    public static boolean irtj() {
        return false;
    }
}
