/* STAND-IN for the vendor health kit's RealTimeDataListener (not served): hears live samples of a data type. */
package com.hihonor.mcs.fitness.health.realtimedata;

import com.hihonor.mcs.fitness.health.data.SampleData;

public interface RealTimeDataListener {
    void onResult(SampleData sampleData);

    void onFail(int errorCode, String errorMessage);
}
