package com.hihonor.mcs.fitness.researchkit.sensor.listener;

/**
 * ServiceConnectionListener
 *
 */
public interface ServiceConnectionListener {
    /**
     * Service Connect
     */
    void onServiceConnect();

    /**
     * Service Disconnect
     */
    void onServiceDisconnect();
}
