package com.hihonor.mcs.fitness.researchkit.bridge.provider;

import androidx.annotation.Keep;

/**
 * The interface definition for uploading and downloading exercise health data from the wearable platform
 *
 */
@Keep
public interface IBridgeDataProvider {
    /**
     * API For uploading wearable data
     */
    void uplopadData();

    /**
     * API Interface for Downloading Wearable Data
     */
    void downloadData();
}
