/*
 * Request body for app agreement data, naming the app, country, branch and language.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * 用户协议请求体
 */
public class AppInfoRequest {

    /**
     * 项目ID，depoloyment唯一标识或者固定值
     */
    private String appId;
    /**
     * 请求国家码
     */
    private String country;
    /**
     * APP分类
     */
    private int branchId;
    /**
     * 语言名称
     */
    private String langCode;

    /**
     * The only constructor, so all four values must be supplied; branchId is a primitive int and
     * cannot be null.
     */
    public AppInfoRequest(String appId, String country, int branchId, String langCode) {
        this.appId = appId;
        this.country = country;
        this.branchId = branchId;
        this.langCode = langCode;
    }

    public String getAppId() {
        return appId;
    }

    public int getBranchId() {
        return branchId;
    }

    public String getCountry() {
        return country;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }
}
