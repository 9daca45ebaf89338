package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * Device description with an id type, id, model and device type, all set through setters; the ints
 * start at 0 and the strings at null.
 */
public class DeviceInfo {

   private int idType;
    private String deviceId;
    private String deviceModel;

    private int deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getIdType() {
        return idType;
    }

    public void setDeviceId(String deviceId_) {
        this.deviceId = deviceId_;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }
}
