/*
 * Five-level log sink that Logger forwards tagged messages to from a pool thread. @Keep keeps it
 * through minification.
 */
package com.hihonor.mcs.fitness.researchkit.common.di;

import androidx.annotation.Keep;

@Keep
public interface LogClient {
    void d(String tag, String message);
    void e(String tag, String message);
    void i(String tag, String message);
    void v(String tag, String message);
    void w(String tag, String message);
}
