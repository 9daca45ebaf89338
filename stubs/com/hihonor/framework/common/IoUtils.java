/*
 * Stand-in for the vendor network framework's IO helper (com.hihonor.framework.common), which is
 * not served.
 */
package com.hihonor.framework.common;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    /** Closes quietly; a null stream is skipped. */
    public static void closeSecure(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.w("IoUtils", "closeSecure IOException", e);
            }
        }
    }
}
