/*
 * Keeps one shared record of two API levels and uses it to decide whether a named SDK feature can
 * be used. The client level is fixed when the instance is built. The service level starts at -1
 * and changes only through setServiceApiLevel. isSupported compares the service level with the
 * minimum level stored for the feature name. The level tables are static and filled once when the
 * class loads, and getInstance lazily builds the single instance.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.manager;

import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.TextUtil;

import java.util.concurrent.ConcurrentHashMap;

public class ApiLevelManager {

    private static final String TAG = "ApiLevelManager";

    /**
     * Minimum service API level that each feature name needs; isSupported rejects any name that is
     * not a key here.
     */
    private static final ConcurrentHashMap<String, Integer> SDK_API_LEVEL_MAP =
            new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<String, Integer> DATA_API_LEVEL_MAP =
            new ConcurrentHashMap<>();

    private static volatile ApiLevelManager sApiLevelManager = null;

    static {
        SDK_API_LEVEL_MAP.put("device_base", 1);
        SDK_API_LEVEL_MAP.put("monitor_base", 1);
        SDK_API_LEVEL_MAP.put("connect_base", 1);
        SDK_API_LEVEL_MAP.put("alert_base", 2);
        SDK_API_LEVEL_MAP.put("daemon_service_base", 3);
        SDK_API_LEVEL_MAP.put("watch_face_base", 4); // API版本号
        SDK_API_LEVEL_MAP.put("alert_query_base", 5); // API版本号
        DATA_API_LEVEL_MAP.put("today_data_base", 1);
    }

    private int mClientApiLevel = -1;

    /**
     * Every stored minimum is at least 1, so while this stays -1 no feature passes isSupported.
     */
    private int mServiceApiLevel = -1;

    private ApiLevelManager() {
        mClientApiLevel = getApiLevelFormClient();
    }

    private int getApiLevelFormClient() {
        return 6;
    }

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check inside the lock stops two threads from each creating one.
     */
    public static ApiLevelManager getInstance() {
        if (sApiLevelManager == null) {
            synchronized (ApiLevelManager.class) {
                if (sApiLevelManager == null) {
                    sApiLevelManager = new ApiLevelManager();
                }
            }
        }
        return sApiLevelManager;
    }

    public int getClientApiLevel() {
        return mClientApiLevel;
    }
    public int getServiceApiLevel() {
        return mServiceApiLevel;
    }

    public boolean isSupported(String apiName) {
        if (TextUtil.isEmpty(apiName) || (!SDK_API_LEVEL_MAP.containsKey(apiName))) {
            LogUtil.e(TAG, "isSupported failed as apiName is null");
            return false;
        }
        // For example, with a service level of 3, daemon_service_base (needs 3) passes and
        // watch_face_base (needs 4) fails.
        if (mServiceApiLevel < SDK_API_LEVEL_MAP.get(apiName)){
            LogUtil.e(TAG, "isSupported failed as health version is low");
            return false;
        }
        return true;
    }

    public void setServiceApiLevel(int serviceApiLevel) {
        mServiceApiLevel = serviceApiLevel;
    }
}
