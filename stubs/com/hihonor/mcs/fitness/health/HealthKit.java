/*
 * STAND-IN for the vendor health kit's HealthKit entry point (not served): its data store client
 * is the kit's own HealthDataStoreClient, one per process, which talks to the health app's
 * IHealthDataManager service.
 */
package com.hihonor.mcs.fitness.health;

import android.content.Context;

import com.hihonor.mcs.fitness.health.datastore.DataStoreClient;

import unnamed.HealthDataStoreClient;

public final class HealthKit {
    private HealthKit() {
    }

    public static DataStoreClient getDataStoreClient(Context context) {
        if (HealthDataStoreClient.instance == null) {
            synchronized (HealthKit.class) {
                if (HealthDataStoreClient.instance == null) {
                    HealthDataStoreClient.instance = new HealthDataStoreClient(context);
                }
            }
        }
        return HealthDataStoreClient.instance;
    }
}
