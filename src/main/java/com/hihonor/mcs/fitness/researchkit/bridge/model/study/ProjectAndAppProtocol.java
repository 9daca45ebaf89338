package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * Agreement record holding its number, type code and download URL, built through setters from the
 * default constructor, so every field starts null or 0.
 */
public class ProjectAndAppProtocol {
    /**
     * 协议文件编码
     */
    private String agrNo;
    /**
     * 协议类型
     */
    private int agrType;
    /**
     * 知情同意书下载地址
     */
    private String agrUrl;

    public String getAgrNo() {
        return agrNo;
    }

    public int getAgrType() {
        return agrType;
    }

    public String getAgrUrl() {
        return agrUrl;
    }

    public void setAgrNo(String agrNo) {
        this.agrNo = agrNo;
    }

    public void setAgrType(int agrType) {
        this.agrType = agrType;
    }

    public void setAgrUrl(String agrUrl) {
        this.agrUrl = agrUrl;
    }
}
