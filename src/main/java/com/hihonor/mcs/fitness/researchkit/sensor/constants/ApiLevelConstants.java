package com.hihonor.mcs.fitness.researchkit.sensor.constants;

/**
 * Interface version cap.
 *
 */
public class ApiLevelConstants {
    /**
     * Constant indicating an unknown api level.
     */
    public static final int DEFAULT_LEVEL = -1;

    /**
     * Health open sdk alert api level
     */
    public static final int HEALTH_OPEN_SDK_ALERT_API_LEVEL = 2;
    /**
     * Health open sdk alert query api level
     */
    public static final int HEALTH_OPEN_SDK_ALERT_QUERY_API_LEVEL = 5;

    /**
     * Health open sdk init api level
     */
    public static final int HEALTH_OPEN_SDK_INIT_API_LEVEL = 1;

    /**
     * Health open sdk DAEMON_SERVICE api level
     */
    public static final int HEALTH_OPEN_SDK_DAEMON_SERVICE_API_LEVEL = 3;

    /**
     * watch face service api level
     */
    public static final int WATCH_FACE_SERVICE_API_LEVEL = 4;

    /**
     * Attribute name of the monitor base.
     */
    public static final String MONITOR_BASE = "monitor_base";
    /**
     * Attribute name of query today data base.
     */
    public static final String QUERY_TODAY_DATA_BASE = "today_data_base";
    /**
     * Attribute name of the alert base.
     */
    public static final String ALERT_BASE = "alert_base";
    /**
     * Attribute name of the alert query base.
     */
    public static final String ALERT_QUERY_BASE = "alert_query_base";
    /**
     * Attribute name of the watch face base.
     */
    public static final String WATCH_FACE_BASE = "watch_face_base";
    /**
     * Attribute name of the connect base.
     */
    public static final String CONNECT_BASE = "connect_base";
    /**
     * Attribute name of the device base.
     */
    public static final String DEVICE_BASE = "device_base";
    /**
     * Attribute name of the daemon service.
     */
    public static final String DAEMON_SERVICE_BASE = "daemon_service_base";
    /**
     * Unlike the other attribute names, this value is camelCase and has no _base suffix.
     */
    public static final String LITE_VERSION = "liteVersion";
}
