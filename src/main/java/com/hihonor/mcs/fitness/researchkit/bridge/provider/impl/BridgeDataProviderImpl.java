package com.hihonor.mcs.fitness.researchkit.bridge.provider.impl;

import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig;
import com.hihonor.mcs.fitness.researchkit.bridge.provider.IBridgeDataProvider;

/**
 * Definition of uploading/downloading data from the wearable platform
 *
 */
public class BridgeDataProviderImpl implements IBridgeDataProvider {
    private final BridgeConfig bridgeConfig;

    private final String projectId;

    /**
     * Both values are final and are set only here, once, at construction.
     */
    public BridgeDataProviderImpl(String projectId, BridgeConfig bridgeConfig) {
        this.projectId = projectId;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * Upload wearable data
     */
    @Override
    public void uplopadData() {

    }

    /**
     * Download data from the wearable platform
     */
    @Override
    public void downloadData() {

    }
}
