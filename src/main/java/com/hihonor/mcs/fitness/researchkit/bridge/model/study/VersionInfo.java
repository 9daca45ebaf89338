package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

import java.util.List;

/**
 * versionInfo
 *
 */
public class VersionInfo {
    /**
     * agrType
     */
    private int agrType;

    /**
     * branchId
     */
    private int branchId;

    /**
     * needSign
     */
    private boolean needSign;

    /**
     * fromVersion
     */
    private long fromVersion;

    /**
     * latestVersion
     */
    private long latestVersion;

    /**
     * newestVersion
     */
    private long newestVersion;

    /**
     * country
     */
    private String country;

    /**
     * greyKeyWordList
     */
    private List<String> greyKeyWordList;

    /**
     * function: get agrType
     *
     * @return agrType
     */
    public int getAgrType() {
        // Carries the same agrType, branchId, needSign, version-range, country and grey keyword
        // fields as SignInfo, but has no contentTag, signTime, version, isAgree or language.
        return agrType;
    }

    /**
     * function: set agrType
     *
     * @param agrType agrType
     */
    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    /**
     * function: get branchId
     *
     * @return branchId
     */
    public int getBranchId() {
        return branchId;
    }

    /**
     * function: set branchId
     *
     * @param branchId branchId
     */
    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    /**
     * function: get needSign
     *
     * @return isNeedSign
     */
    public boolean isNeedSign() {
        return needSign;
    }

    /**
     * function: set needSign
     *
     * @param needSign isNeedSign
     */
    public void setNeedSign(boolean needSign) {
        // needSign is a primitive, so a value that was never set reads as false.
        this.needSign = needSign;
    }

    /**
     * function: get fromVersion
     *
     * @return fromVersion
     */
    public long getFromVersion() {
        return fromVersion;
    }

    /**
     * function: set fromVersion
     *
     * @param fromVersion fromVersion
     */
    public void setFromVersion(long fromVersion) {
        // No order is enforced between fromVersion, latestVersion and newestVersion; any long is
        // stored as given.
        this.fromVersion = fromVersion;
    }

    /**
     * function: get latestVersion
     *
     * @return latestVersion
     */
    public long getLatestVersion() {
        return latestVersion;
    }

    /**
     * function: set latestVersion
     *
     * @param latestVersion latestVersion
     */
    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * function: get newestVersion
     *
     * @return newestVersion
     */
    public long getNewestVersion() {
        return newestVersion;
    }

    /**
     * function: set newestVersion
     *
     * @param newestVersion newestVersion
     */
    public void setNewestVersion(long newestVersion) {
        this.newestVersion = newestVersion;
    }

    /**
     * function: get country
     *
     * @return country
     */
    public String getCountry() {
        return country;
    }

    /**
     * function: set country
     *
     * @param country country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * function: get greyKeyWordList
     *
     * @return greyKeyWordList
     */
    public List<String> getGreyKeyWordList() {
        // Returns the stored list itself, not a copy; null until set.
        return greyKeyWordList;
    }

    /**
     * function: set greyKeyWordList
     *
     * @param greyKeyWordList greyKeyWordList
     */
    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        // The caller's list is kept by reference, so later changes by the caller show through.
        this.greyKeyWordList = greyKeyWordList;
    }
}
