/*
 * Provides basic device abilities by forwarding each call, holding no state except the Context.
 * Notify-listener and command calls go to the ServiceProxy for that Context. State-listener calls
 * go to the device provider held by the SensorManager singleton.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.provider.impl;

import android.content.Context;

import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager;
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceNotifyListener;
import com.hihonor.mcs.fitness.researchkit.sensor.listener.DeviceStateListener;
import com.hihonor.mcs.fitness.researchkit.sensor.model.Response;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.IBasicAbilitiesProvider;
import com.hihonor.mcs.fitness.researchkit.sensor.service.ServiceProxy;

import java.util.List;

public class BasicAbilitiesProviderImpl implements IBasicAbilitiesProvider {
    private static final String TAG = "BasicAbilitiesProviderImpl";

    private Context mContext;

    public BasicAbilitiesProviderImpl(Context context) {
        mContext = context;
    }

    @Override
    public int registerDeviceNotifyListener(String devId, List<Integer> types, String deviceUrl, DeviceNotifyListener listener) {
        // Register and unregister both send the package name taken from the same Context, which
        // ties the notify listener to this app.
        String packageName = mContext.getPackageName();
        return ServiceProxy.getInstance(mContext)
                .registerDeviceListener(devId, packageName, deviceUrl, types, listener);
    }

    @Override
    public Response<Void> registerDeviceStateListener(DeviceStateListener listener) {
        // Delegates to whatever device provider SensorManager holds. State registration through
        // this class and through IDeviceProvider therefore take the same path.
        return SensorManager.getInstance()
                .getDeviceProvider()
                .registerDeviceStateListener(listener);
    }

    @Override
    public String sendDeviceCmd(String devId, int cmdId, String jsonPara) {
        // cmdId and the JSON string pass through unchanged, and the reply string is returned
        // exactly as the proxy gives it.
        return ServiceProxy.getInstance(mContext).sendDeviceCmd(devId, cmdId, jsonPara);
    }

    @Override
    public int unRegisterDeviceNotifyListener(String devId) {
        String packageName = mContext.getPackageName();
        return ServiceProxy.getInstance(mContext).unregisterDeviceListener(devId, packageName);
    }

    @Override
    public Response<Void> unregisterDeviceStateListener() {
        return SensorManager.getInstance()
                .getDeviceProvider()
                .unregisterDeviceStateListener();
    }
}
