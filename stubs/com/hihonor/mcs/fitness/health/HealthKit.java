/*
 * STAND-IN for the vendor health kit's HealthKit entry point (not served): its data store client
 * is the health app's store, here the in-memory HealthDataStandIn.
 */
package com.hihonor.mcs.fitness.health;

import android.content.Context;

import com.hihonor.health.standin.HealthDataStandIn;
import com.hihonor.mcs.fitness.health.datastore.DataStoreClient;

public final class HealthKit {
    private HealthKit() {
    }

    public static DataStoreClient getDataStoreClient(Context context) {
        return HealthDataStandIn.store();
    }
}
