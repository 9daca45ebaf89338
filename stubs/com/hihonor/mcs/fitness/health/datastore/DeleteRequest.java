/*
 * STAND-IN for the vendor health kit's DeleteRequest (not served): the data type and time window
 * (both ends included) of the samples and records to delete.
 */
package com.hihonor.mcs.fitness.health.datastore;

public class DeleteRequest {
    private final int dataType;
    private final long startTime;
    private final long endTime;

    public DeleteRequest(int dataType, long startTime, long endTime) {
        this.dataType = dataType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getDataType() {
        return dataType;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
