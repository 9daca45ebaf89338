/*
 * Holds the fields that every health record shares: source, type, device, id and a start/end time
 * span. Each is set and read through plain accessors that do no checks. SampleData and
 * SampleRecord extend it, and their three-argument constructors set dataType, startTime and
 * endTime.
 */
package com.hihonor.mcs.fitness.health.data;

/**
 * health data.
 *
 */
public abstract class HealthData {

    private String dataSource;

    private int dataType;

    private String deviceId;

    private long endTime;

    private String id;

    private long startTime;

    public String getDataSource() {
        return dataSource;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Prints only the time span, source and type. Because id and deviceId are left out, two
        // records that differ only in those fields print the same.
        return "HealthData{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", dataSource=" + dataSource +
                ", dataType=" + dataType +
                '}';
    }
}
