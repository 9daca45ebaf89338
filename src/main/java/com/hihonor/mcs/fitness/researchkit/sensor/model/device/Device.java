/*
 * Plain mutable holder for one device's descriptive fields, written through setters and read
 * through getters with no checks and no derived values. IDeviceProvider returns lists of these
 * from getConnectedDevices.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.model.device;

public class Device {
    private String name;
    /**
     * connected and bonded are boxed Boolean values, so they stay null until set and their getters
     * can return null. Unboxing such a result into a boolean throws NullPointerException.
     */
    private Boolean connected;
    private Boolean bonded;
    private String address;
    private String model;
    private String softwareVersion;
    private String id;
    private String url;
    /**
     * productType and otaArea default to 0 when never set, so a 0 cannot be told apart from an
     * unset value.
     */
    private int productType;
    private int otaArea;

    public String getAddress() {
        return address;
    }

    public Boolean getBonded() {
        return bonded;
    }

    public Boolean getConnected() {
        return connected;
    }

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getOtaArea() {
        return otaArea;
    }

    public int getProductType() {
        return productType;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBonded(Boolean bonded) {
        this.bonded = bonded;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtaArea(int otaArea) {
        this.otaArea = otaArea;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
