package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * Request body for a project's agreement data: project id, country, branch, language and a
 * version.
 */
public class ProtocolInfoRequest {
    /**
     * 唯一项目的ID
     */
    private String projectId;
    /**
     * 请求国家码
     */
    private String country;
    /**
     * 需要版本解析，返回row数据中agrData中包含的版本信息
     */
    private int version;
    /**
     * APP分类
     */
    private int branchID;
    /**
     * 校验语言
     */
    private String langCode;

    /**
     * The version argument is missing here, so version stays 0 until setVersion is called.
     */
    public ProtocolInfoRequest(String projectId, String country, int branchID, String langCode) {
        this.projectId = projectId;
        this.country = country;
        this.branchID = branchID;
        this.langCode = langCode;
    }

    /**
     * The field and accessors are named branchID, not branchId as in AppInfoRequest; keep this
     * spelling in mind when mapping fields by name.
     */
    public int getBranchID() {
        return branchID;
    }

    public String getCountry() {
        return country;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getVersion() {
        return version;
    }

    public void setBranchID(int branchID) {
        this.branchID = branchID;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
