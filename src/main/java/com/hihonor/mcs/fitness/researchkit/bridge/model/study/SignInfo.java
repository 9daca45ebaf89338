package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

import java.util.List;

/**
 * sign info
 *
 */
public class SignInfo {
    /**
     * contentTag
     */
    private String contentTag;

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
     * isAgree
     */
    private boolean isAgree;

    /**
     * signTime
     */
    private long signTime;

    /**
     * version
     */
    private long version;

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
     * language
     */
    private String language;

    /**
     * greyKeyWordList
     */
    private List<String> greyKeyWordList;

    /**
     * function: get contentTag
     *
     * @return contentTag
     */
    public String getContentTag() {
        // Returns null until setContentTag is called; the primitive fields of this class read as 0
        // or false instead when never set.
        return contentTag;
    }

    /**
     * function: set contentTag
     *
     * @param contentTag contentTag
     */
    public void setContentTag(String contentTag) {
        this.contentTag = contentTag;
    }

    /**
     * function: get agrType
     *
     * @return agrType
     */
    public int getAgrType() {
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
        // needSign is a primitive, so a value that was never set reads as false and cannot be told
        // apart from an explicit false.
        return needSign;
    }

    /**
     * function: set needSign
     *
     * @param needSign isNeedSign
     */
    public void setNeedSign(boolean needSign) {
        this.needSign = needSign;
    }

    /**
     * function: get isAgree
     *
     * @return isAgree
     */
    public boolean isAgree() {
        return isAgree;
    }

    /**
     * function: set isAgree
     *
     * @param agree isAgree
     */
    public void setAgree(boolean agree) {
        // The field is isAgree but the parameter is agree, so the accessors are isAgree and
        // setAgree rather than getIsAgree and setIsAgree.
        isAgree = agree;
    }

    /**
     * function: get signTime
     *
     * @return signTime
     */
    public long getSignTime() {
        // signTime is stored as given, with no unit or range check; 0 is both the default and a
        // possible real value.
        return signTime;
    }

    /**
     * function: set signTime
     *
     * @param signTime signTime
     */
    public void setSignTime(long signTime) {
        this.signTime = signTime;
    }

    /**
     * function: get version
     *
     * @return version
     */
    public long getVersion() {
        return version;
    }

    /**
     * function: set version
     *
     * @param version version
     */
    public void setVersion(long version) {
        // No order is enforced between version, fromVersion, latestVersion and newestVersion; each
        // setter stores any long as given.
        this.version = version;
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
        // country and language are stored without any format check and stay null until set.
        this.country = country;
    }

    /**
     * function: get language
     *
     * @return language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * function: set language
     *
     * @param language language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * function: get greyKeyWordList
     *
     * @return greyKeyWordList
     */
    public List<String> getGreyKeyWordList() {
        // Returns the stored list itself, so changes made through the result are seen by this
        // object; null until set.
        return greyKeyWordList;
    }

    /**
     * function: set greyKeyWordList
     *
     * @param greyKeyWordList greyKeyWordList
     */
    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        // The caller's list is kept by reference with no copy, so later changes to it show through
        // here.
        this.greyKeyWordList = greyKeyWordList;
    }
}
