package com.hihonor.mcs.fitness.researchkit.sensor.listener;

import androidx.annotation.Keep;

/**
 * DeviceNotifyListener
 *
 */
@Keep
public interface DeviceNotifyListener {
    /**
     * On Device notify
     *
     * @param deviceId string
     * @param notifyId int
     * @param data     string
     */
    void onNotify(String deviceId, int notifyId, String data);
}
