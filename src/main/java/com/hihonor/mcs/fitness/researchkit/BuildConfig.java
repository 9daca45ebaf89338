package com.hihonor.mcs.fitness.researchkit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.hihonor.mcs.fitness.researchkit";
    public static final int WEAR_KIT_LITE_API_LEVEL = 6;
    public static final String BUILD_TYPE = "release";
    public static final boolean IS_DEBUG = false;
    public static final boolean IS_ENCRYPT = false;
    public static final String KIT_VERSION_NAME = "1.2.0.006";
}
