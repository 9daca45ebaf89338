/*
 * Numeric request result codes: 200 marks success and -1 marks failure.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.config;

public class CodeConfig {
    // 请求成功code
    public static int SUCCESS = 200;
    // 请求失败code
    public static int ERROR = -1;
}
