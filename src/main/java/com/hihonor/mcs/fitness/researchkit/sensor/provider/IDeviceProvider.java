/*
 * Contract for listing connected devices, reading the service API level, checking for devices, and
 * adding or removing one state listener. Each result is wrapped in a Response that carries a
 * success flag, data and an error code.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.provider;

import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener;
import com.hihonor.mcs.fitness.researchkit.sensor.model.Response;
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device;

import java.util.List;

public interface IDeviceProvider {
    Response<List<Device>> getConnectedDevices();

    Response<Integer> getResearchKitApiLevel();

    Response<Boolean> hasConnectedDevices();

    Response<Void> registerDeviceStateListener(DeviceStateListener listener);

    Response<Void> unregisterDeviceStateListener();
}
