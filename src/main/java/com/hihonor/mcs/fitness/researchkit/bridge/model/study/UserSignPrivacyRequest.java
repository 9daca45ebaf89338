package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

import java.util.List;

/**
 * userSignPrivacyRequest
 *
 */
public class UserSignPrivacyRequest {
    /**
     * aaid
     */
    private String aaid;

    /**
     * appId
     */
    private String appId;

    /**
     * Device list sent with the request; it stays null until setDeviceInfo is called.
     */
    private List<DeviceInfo> deviceInfo;

    /**
     * sign userPrivacyInfo
     */
    private List<UserSignPrivacyInfo> signInfo;

    /**
     * grey feature keyword list
     */
    private List<String> greyKeyWordList;

    /**
     * function: get aaid
     *
     * @return aaId
     */
    public String getAaId() {
        // The field is named aaid while the accessors use AaId, so anything that maps by field
        // name sees aaid.
        return aaid;
    }

    /**
     * function: get appId
     *
     * @return appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * function: get deviceInfo
     *
     * @return deviceInfo
     */
    public List<DeviceInfo> getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * function: get signInfo
     *
     * @return signInfo
     */
    public List<UserSignPrivacyInfo> getSignInfo() {
        return signInfo;
    }

    /**
     * function: get greyKeyWordList
     *
     * @return greyKeyWordList
     */
    public List<String> getGreyKeyWordList() {
        return greyKeyWordList;
    }

    /**
     * function: set aaId
     *
     * @param aaId aaId
     */
    public void setAaId(String aaId) {
        this.aaid = aaId;
    }

    /**
     * function: set appId
     *
     * @param appId appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * function: set deviceInfo
     *
     * @param deviceInfo deviceInfo
     */
    public void setDeviceInfo(List<DeviceInfo> deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * function: set signInfo
     *
     * @param signInfo signInfo
     */
    public void setSignInfo(List<UserSignPrivacyInfo> signInfo) {
        // signInfo and greyKeyWordList keep the caller's list by reference with no copy, so later
        // changes show through.
        this.signInfo = signInfo;
    }

    /**
     * function: set greyKeyWordList
     *
     * @param greyKeyWordList greyKeyWordList
     */
    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList = greyKeyWordList;
    }
}
