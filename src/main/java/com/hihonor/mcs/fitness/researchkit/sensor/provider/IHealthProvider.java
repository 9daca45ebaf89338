/*
 * Contract for reading one device's wear state, returned as a WearStateResponse wrapped in a
 * Response.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.provider;

import com.hihonor.mcs.fitness.researchkit.sensor.model.Response;
import com.hihonor.mcs.fitness.researchkit.sensor.model.userState.WearStateResponse;

public interface IHealthProvider {
    Response<WearStateResponse> getWearState(String devId);
}
