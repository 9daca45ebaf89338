package com.hihonor.mcs.fitness.researchkit.sensor.constants;

/**
 * ServiceId definitions of researchKit.
 *
 */
public final class ServiceId {
    /**
     * The service ID exchanged between the investigation service and the health program.
     */
    public static final int CLIENT_ID_BASE = 1000;

    /**
     * ResearchKit uses the manage service to query device information.
     */
    public static final int DEVICE_MANAGE = 1;

    /**
     * Setting manager service
     */
    public static final int SETTING_MANAGER = 6;

    /**
     * The Medical Survey Service uses the device service to query device information and commands.
     */
    public static final int DEVICE_LITE = 2001;

    /**
     * The investigation service uses the multi-service to execute monitor commands.
     */
    public static final int MONITOR_LITE = 2002;

    /**
     * The client connects to the service For example, investigation, health, and watch services.
     */
    public static final int CLIENT_CONNECT = 1003;

    /**
     * Services such as the Medical Survey Service obtain the blood pressure calibration information.
     */
    public static final int BLOOD_PRESSURE = 65;
}
