package com.hihonor.mcs.fitness.researchkit.sensor.constants;

/**
 * Notification definitions of researchKit.
 *
 */
public final class NotifyId {
    /**
     * Health open sdk open service command offset
     */
    public static final int OFFSET = 8;

    /**
     * Derived as GET_CONNECTED_DEVICE (2) times OFFSET (8), giving 16; changing either constant
     * moves this id.
     */
    public static final int NTFY_STATE_CONNECTION = CommandId.GET_CONNECTED_DEVICE * OFFSET;

    public static final int NTFY_STATE_OF_CHARGE = 13570;

    public static final int NTFY_FIND_WEAR_STATE = 325;

    public static final int NTFY_REPORT_DEVICE_BATTERY = 264;
}
