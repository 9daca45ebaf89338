package com.hihonor.mcs.fitness.researchkit.sensor.constants;

/**
 * Command definitions of researchKit.
 * Command definitions between the health app and watch.
 */
public class CommandId {
    /**
     * Get the service capability based on the service capability ID.
     */
    public static final int GET_RESEARCH_KIT_API_LEVEL = 2;

    /**
     * Query the architecture device list.
     */
    public static final int GET_CONNECTED_DEVICE = 2;

    /**
     * execute a device command.
     */
    public static final int MONITOR_CMD_REQUEST = 4;

    /**
     * The dev service command sends a query device battery information request (without the target device Addr parameter).
     */
    public static final int DEV_REQUEST_GET_BATTERY_INFO = 8;

    /**
     * Query Manage Service Status Commands
     */
    public static final int GET_WEAR_STATUS = 2;

    /**
     * Synchronous query instruction send and wait
     */
    public static final int SEND_AND_WAIT_INSTRUCTION = 57;
}
