/*
 * Holds the service base URL passed at construction; there is no setter, so it stays fixed
 * afterwards.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.config;

import androidx.annotation.Keep;

@Keep
public class BridgeConfig {
    private String serviceBaseUrl;

    public BridgeConfig(String serviceBaseUrl_) {
        // A null argument returns early and leaves the field null.
        if (serviceBaseUrl_ == null) {
            return;
        }
        this.serviceBaseUrl = serviceBaseUrl_;
    }

    public String getServiceBaseUrl() {
        return this.serviceBaseUrl;
    }
}
