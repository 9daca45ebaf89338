/*
 * Reads a device's wear state by sending a device command. It builds a WearStateRequest with the
 * app's package name and an empty device id, then serializes it to JSON. It sends the JSON through
 * SensorManager's basic abilities provider and parses the reply string into
 * Response<WearStateResponse>. If parsing yields nothing, an empty Response is returned instead.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.provider.impl;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.fitness.researchkit.common.JsonUtil;
import com.hihonor.mcs.fitness.researchkit.common.log.LogUtil;
import com.hihonor.mcs.fitness.researchkit.sensor.SensorManager;
import com.hihonor.mcs.fitness.researchkit.sensor.model.Response;
import com.hihonor.mcs.fitness.researchkit.sensor.model.userState.WearStateRequest;
import com.hihonor.mcs.fitness.researchkit.sensor.model.userState.WearStateResponse;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.IBasicAbilitiesProvider;
import com.hihonor.mcs.fitness.researchkit.sensor.provider.IHealthProvider;

import java.util.Optional;

public class HealthProviderImpl implements IHealthProvider {
    private final static String TAG = "HealthProviderImpl";

    private Context mContext;

    public HealthProviderImpl(Context context) {
        mContext = context;
    }

    /**
     * Puts sig above the low 8 bits and att in the low 8 bits. For example, getReqId(2002, 4) =
     * 2002 × 256 | 4 = 512512 | 4 = 512516. An att above 255 would spill into sig's bits.
     */
    public int getReqId(int sig, int att) {
        return (sig) << 8 | att;
    }

    @Override
    public Response<WearStateResponse> getWearState(String devId) {
        IBasicAbilitiesProvider basicAbilitiesProvider = SensorManager.getInstance().getBasicAbilitiesProvider();

        WearStateRequest req = new WearStateRequest(2, mContext.getPackageName(), "");
        String wearStateReqStr = JsonUtil.beanToJson(req);
        String wearStateRsRtStr = basicAbilitiesProvider.sendDeviceCmd(devId, getReqId(2002, 4), wearStateReqStr);
        // The TypeToken keeps the full generic type Response<WearStateResponse> at runtime, so the
        // JSON library builds a nested WearStateResponse rather than a generic map.
        Optional<Response<WearStateResponse>> rsObj =
                JsonUtil.jsonToBean(wearStateRsRtStr, new TypeToken<Response<WearStateResponse>>(){}.getType());
        Response<WearStateResponse> wearStateRs = rsObj.orElse(new Response<>());
        if(wearStateRs == null) {
            LogUtil.w(TAG, "getWearState error");
        }
        return wearStateRs;
    }
}
