/*
 * Network transport contract. execute returns a response directly and may throw any exception,
 * while enqueue returns nothing and reports through the given callback. @Keep keeps it through
 * minification.
 */
package com.hihonor.mcs.fitness.researchkit.common.di;

import androidx.annotation.Keep;

import com.hihonor.mcs.fitness.researchkit.bridge.callback.NetworkCallback;
import com.hihonor.mcs.fitness.researchkit.bridge.model.NetworkRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.NetworkResponse;

@Keep
public interface NetworkClient {
    NetworkResponse execute(NetworkRequest request) throws Exception;

    void enqueue(NetworkRequest request, NetworkCallback callback);
}
