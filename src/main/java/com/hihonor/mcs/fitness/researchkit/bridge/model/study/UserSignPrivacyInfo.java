package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * userSignPrivacyInfo
 *
 */
public class UserSignPrivacyInfo {
    /**
     * agrType
     */
    private int agrType;

    /**
     * version
     */
    private long version;

    /**
     * function: get agrType
     *
     * @return agrType
     */
    public int getAgrType() {
        // agrType and version default to 0 when never set, and that cannot be told apart from an
        // explicit 0.
        return agrType;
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
     * function: set agrType
     *
     * @param agrType agrType
     */
    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    /**
     * function: set version
     *
     * @param version version
     */
    public void setVersion(long version) {
        this.version = version;
    }
}
