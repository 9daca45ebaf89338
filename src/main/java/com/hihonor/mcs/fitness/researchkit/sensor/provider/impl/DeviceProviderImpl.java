/*
 * Handles device queries and state listening for the app that owns the given Context. Device lists
 * and the API level come from ServiceProxy. The bonded-device count and state-listener
 * registration go through the HealthOpenServiceProxy singleton, keyed by the app's package name.
 * hasConnectedDevices turns a count into a yes-or-no answer. registerDeviceStateListener wraps the
 * caller's listener in a binder stub so the service can call back into it.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.provider.impl;

import android.content.Context;

import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener;
import com.hihonor.mcs.fitness.researchkit.sensor.model.Response;
import com.hihonor.mcs.fitness.researchkit.sensor.model.device.Device;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.IDeviceProvider;
import com.hihonor.mcs.fitness.researchkit.sensor.service.HealthOpenServiceProxy;
import com.hihonor.mcs.fitness.researchkit.sensor.service.ServiceProxy;
import com.hihonor.module.device.open.listener.IDeviceStateToThirdAppListener;

import java.util.List;

public class DeviceProviderImpl implements IDeviceProvider {

    private static final String TAG = "DeviceProviderImpl";

    private Context mContext;

    public DeviceProviderImpl(Context context) {
        mContext = context;
    }

    @Override
    public Response<List<Device>> getConnectedDevices() {
        return ServiceProxy.getInstance(mContext).getConnectedDevices();
    }

    @Override
    public Response<Integer> getResearchKitApiLevel() {
        return ServiceProxy.getInstance(mContext).getResearchKitApiLevel();
    }

    @Override
    public Response<Boolean> hasConnectedDevices() {

        // The answer comes from the bonded-device count: a count above 0 gives success with data
        // true, and 0 or less gives success with data false.
        Response<Integer> response = HealthOpenServiceProxy.getInstance().getBondedDevicesCount();
        Response<Boolean> hasDeviceResponse = new Response<>();
        if (response.isSuccess()) {
            if (response.getData() > 0) {
                hasDeviceResponse.setSuccess(true);
                hasDeviceResponse.setData(true);
            } else {
                hasDeviceResponse.setSuccess(true);
                hasDeviceResponse.setData(false);
            }
        } else {
            // On failure, data is also false but the service's error code is copied. Callers must
            // check isSuccess before reading false as "no devices".
            hasDeviceResponse.setSuccess(false);
            hasDeviceResponse.setData(false);
            hasDeviceResponse.setErrorCode(response.getErrorCode());
        }
        return hasDeviceResponse;
    }

    @Override
    public Response<Void> registerDeviceStateListener(final DeviceStateListener listener) {

        // The stub adapts the caller's listener to the service callback interface. A null listener
        // still registers, and its state changes are simply dropped.
        IDeviceStateToThirdAppListener.Stub stubListener = new IDeviceStateToThirdAppListener.Stub() {

            @Override
            public void onStateChange(String devId, int status) {
                if (listener != null) {
                    listener.onStateChange(devId, status);
                }
            }
        };

        String packageName = mContext.getPackageName();
        return HealthOpenServiceProxy.getInstance().registerDeviceStateListener(packageName, stubListener);
    }

    @Override
    public Response<Void> unregisterDeviceStateListener() {
        // Removal is keyed only by package name, so it removes the registration made under this
        // app's package.
        String packageName = mContext.getPackageName();
        return HealthOpenServiceProxy.getInstance().unregisterDeviceStateListener(packageName);
    }


}
