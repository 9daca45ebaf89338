package com.hihonor.mcs.fitness.researchkit.sensor.constants;

import android.text.TextUtils;

import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * SensorErrorCode
 *
 */
public final class SensorErrorCode {
    private static final String TAG = "SensorErrorCode";
    /**
     * The operation is successfully executed. This error code is returned.
     */
    public static final int ERROR_CODE_SUCCESS = 0;
    public static final String ERROR_CODE_SUCCESS_MSG = "SUCCESS";

    /**
     * The operation fails to be executed. This error code is returned.
     */
    public static final int ERROR_CODE_FAILED = 1;
    public static final String ERROR_CODE_FAILED_MSG = "FAILED";

    /**
     * The Health App is uninstalled. This error code is returned.
     */
    public static final int ERROR_CODE_UNINSTALL_HEALTH = 2;
    public static final String ERROR_MSG_UNINSTALL_HEALTH = "Health app not exist";

    /**
     * The parameters are invalid. An error code is returned.
     */
    public static final int ERROR_CODE_INVALID_ARGUMENT = 5;
    public static final String ERROR_MSG_INVALID_ARGUMENT = "Invalid argument";

    /**
     * Internal error.
     */
    public static final int ERROR_CODE_INTERNAL_ERROR = 12;
    public static final String ERROR_MSG_INTERNAL_ERROR = "Internal error";

    /**
     * Failed to invoke the system service. This error code is returned.
     */
    public static final int REMOTE_SERVICE_FAILED = 13;
    public static final String REMOTE_SERVICE_FAILED_DESC = "REMOTE_SERVICE_FAILED";

    /**
     * The health auto-start switch is turned off. This error code is returned.
     */
    public static final int ERROR_CODE_HEALTH_NOT_AUTO_START = 16;
    public static final String ERROR_MSG_HEALTH_NOT_AUTO_START = "Health does not has permission to start";

    /**
     * The Health App version is too early to support the development model introduced by the open SDK of the system.
     */
    public static final int ERROR_CODE_HEALTH_VERSION_IS_LOW = 15;
    public static final String ERROR_MSG_HEALTH_VERSION_IS_LOW = "Health version is low";

    /**
     * Service connection timeout exception
     */
    public static final int ERROR_CODE_SERVICE_TIMEOUT = 20;
    public static final String ERROR_MSG_SERVICE_TIMEOUT = "Service Timeout";

    /**
     * The service is being bound
     */
    public static final int ERROR_CODE_SERVICE_IS_BINDING = 21;
    public static final String ERROR_MSG_SERVICE_IS_BINDING = "Service is binding";

    /**
     * Service connection failed
     */
    public static final int ERROR_CODE_SERVICE_CONNECTION_FAILED = 22;
    public static final String ERROR_MSG_SERVICE_CONNECTION_FAILED = "Service connection failed";

    /**
     * The service is bound without permission.
     */
    public static final int ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION = 23;
    public static final String ERROR_MSG_SERVICE_CONNECTION_NO_PERMISSION = "Service connection no permission";

    /**
     * Failed to obtain the versionCode of the Health App.
     */
    public static final int ERROR_CODE_GET_HEALTH_VERSIONCODE_FAILED = 24;
    public static final String ERROR_MSG_GET_HEALTH_VERSIONCODE_FAILED = "Get health app versionCode failed";

    /**
     * Error code returned when the daemon service executes the SDK method to return null.
     */
    public static final int ERROR_CODE_DAEMON_SERVICE_RESULT_ERROR = 25;
    public static final String ERROR_MSG_DAEMON_SERVICE_RESULT_ERROR = "Daemon service result error";

    /**
     * Monitor service errors
     */
    public static final int ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY = 401;
    public static final String ERROR_MSG_MONITOR_NOT_SUPPORT_QUERY = "Not Support Query";

    /**
     * Monitor errors occupy 401 and 402; both are listed in the map below.
     */
    public static final int ERROR_CODE_MONITOR_QUERY_ERROR = 402;
    public static final String ERROR_MSG_MONITOR_QUERY_ERROR = "Query Error";

    // The service not initialization
    public static final int SERVICE_NOT_INITIALIZATION = 2002;
    public static final String SERVICE_NOT_INITIALIZATION_MSG = "Service not initialization";

    public static final int SERVICE_ERR_BASE = 2000;
    /**
     * SERVICE_ERR_BASE + 1 gives 2001. SERVICE_NOT_INITIALIZATION is the literal 2002, so it stays
     * next to this value only while the base is 2000.
     */
    public static final int GENERIC_FAILURE = SERVICE_ERR_BASE + 1;
    public static final String GENERIC_FAILURE_MSG = "Generic failure";

    /**
     * Each message must belong to exactly one code: getErrorCodeFromErrorMsg returns the first
     * match in HashMap iteration order, which is unspecified, so two codes sharing a message would
     * resolve unpredictably.
     */
    public static Map<Integer, String> ERROR_CODE_TO_MSG_MAP = new HashMap<>();

    static {
        // Every code constant needs an entry here; an unmapped code yields a null message from
        // getErrorMsgFromCode and from SensorException.
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SUCCESS, ERROR_CODE_SUCCESS_MSG);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_FAILED, ERROR_CODE_FAILED_MSG);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_UNINSTALL_HEALTH, ERROR_MSG_UNINSTALL_HEALTH);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_INVALID_ARGUMENT, ERROR_MSG_INVALID_ARGUMENT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_INTERNAL_ERROR, ERROR_MSG_INTERNAL_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(REMOTE_SERVICE_FAILED, REMOTE_SERVICE_FAILED_DESC);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_HEALTH_NOT_AUTO_START, ERROR_MSG_HEALTH_NOT_AUTO_START);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_HEALTH_VERSION_IS_LOW, ERROR_MSG_HEALTH_VERSION_IS_LOW);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_TIMEOUT, ERROR_MSG_SERVICE_TIMEOUT);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_CONNECTION_NO_PERMISSION, ERROR_MSG_SERVICE_CONNECTION_NO_PERMISSION);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_IS_BINDING, ERROR_MSG_SERVICE_IS_BINDING);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_SERVICE_CONNECTION_FAILED, ERROR_MSG_SERVICE_CONNECTION_FAILED);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_GET_HEALTH_VERSIONCODE_FAILED, ERROR_MSG_GET_HEALTH_VERSIONCODE_FAILED);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_DAEMON_SERVICE_RESULT_ERROR, ERROR_MSG_DAEMON_SERVICE_RESULT_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_MONITOR_NOT_SUPPORT_QUERY, ERROR_MSG_MONITOR_NOT_SUPPORT_QUERY);
        ERROR_CODE_TO_MSG_MAP.put(ERROR_CODE_MONITOR_QUERY_ERROR, ERROR_MSG_MONITOR_QUERY_ERROR);
        ERROR_CODE_TO_MSG_MAP.put(GENERIC_FAILURE, GENERIC_FAILURE_MSG);
        ERROR_CODE_TO_MSG_MAP.put(SERVICE_NOT_INITIALIZATION, SERVICE_NOT_INITIALIZATION_MSG);
    }

    /**
     * Converts an error message to its error code.
     *
     * @param code error message
     * @return error code
     */
    public static int convertStringToErrorCode(String code) {
        // Same lookup as getErrorCodeFromErrorMsg: the message text must match a map value
        // exactly.
        return getErrorCodeFromErrorMsg(code);
    }

    /**
     * Gets the error code from the error message; unknown messages map to ERROR_CODE_FAILED.
     *
     * @param code error message
     * @return error code
     */
    public static int getErrorCodeFromErrorMsg(String code) {
        // Null, empty or unknown messages collapse to ERROR_CODE_FAILED (1) after logging, so a
        // caller cannot tell them apart from a real failure.
        if (TextUtils.isEmpty(code) || !ERROR_CODE_TO_MSG_MAP.containsValue(code)) {
            LogUtil.e(TAG, code);
            return ERROR_CODE_FAILED;
        }
        // Linear scan over all entries. The containsValue check above guarantees a match, so get()
        // does not throw here. Example: "Service Timeout" returns 20.
        return ERROR_CODE_TO_MSG_MAP.entrySet().stream().
                filter(entry -> entry.getValue().equals(code)).findFirst().get().getKey();
    }

    /**
     * Gets the error message from the error code.
     *
     * @param code error code
     * @return error message
     */
    public static String getErrorMsgFromCode(int code) {
        // Returns null for any code without an entry, such as 3 or 2000.
        return ERROR_CODE_TO_MSG_MAP.get(code);
    }

}
