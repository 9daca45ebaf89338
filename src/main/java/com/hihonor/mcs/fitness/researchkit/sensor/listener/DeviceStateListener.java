package com.hihonor.mcs.fitness.researchkit.sensor.listener;

import androidx.annotation.Keep;

/**
 * DeviceStateListener
 *
 */
@Keep
public interface DeviceStateListener {
    /**
     * On Device state change
     *
     * @param deviceId string
     * @param stateId  int
     */
    void onStateChange(String deviceId, int stateId);
}
