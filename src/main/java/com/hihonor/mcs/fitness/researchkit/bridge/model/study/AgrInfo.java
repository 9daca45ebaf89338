/*
 * Describes one agreement for a sign-info query: its type, plus optional country, branch, starting
 * version and a list of keywords.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

import java.util.List;

public class AgrInfo {
    /**
     * Fields not set by the constructor keep Java defaults: country and greyKeyWordList are null,
     * and branchId and fromVersion are 0.
     */
    private String country;
    private int branchId;
    private long fromVersion;
    private int agrType;
    private List<String> greyKeyWordList;
    /**
     * Only agrType is required; set the other fields through setters.
     */
    public AgrInfo(int agrType) {
        this.agrType = agrType;
    }

    public int getAgrType() {
        return agrType;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public long getFromVersion() {
        return fromVersion;
    }

    /**
     * Returns the stored list object itself, so changes made by the caller also change this
     * object.
     */
    public List<String> getGreyKeyWordList() {
        return greyKeyWordList;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFromVersion(long fromVersion) {
        this.fromVersion = fromVersion;
    }

    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList = greyKeyWordList;
    }
}
