/*
 * Contract for low-level device access: notify listeners registered per device id, one device
 * state listener, and raw device commands whose parameters and reply are plain strings.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.provider;

import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener;
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener;
import com.hihonor.mcs.fitness.researchkit.sensor.model.Response;

import java.util.List;

public interface IBasicAbilitiesProvider {
    int registerDeviceNotifyListener(String devId, List<Integer> types, String deviceUrl, DeviceNotifyListener listener);

    Response<Void> registerDeviceStateListener(DeviceStateListener listener);

    /**
     * Parameters go in as a JSON string, and callers parse the returned reply string themselves.
     */
    String sendDeviceCmd(String devId, int cmdId, String jsonPara);

    int unRegisterDeviceNotifyListener(String devId);

    Response<Void> unregisterDeviceStateListener();
}
