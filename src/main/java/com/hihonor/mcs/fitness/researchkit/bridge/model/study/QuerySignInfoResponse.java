package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

import java.util.List;

/**
 * 签署信息返回类
 */
public class QuerySignInfoResponse {
    /**
     * 错误代码
     */
    private int errorCode;
    /**
     * 错误消息
     */
    private String errorMessage;
    /**
     * 具体协议列表
     */
    private List<SignInfo> signInfo;

    /**
     * Stays null unless setVersionInfo is called.
     */
    private List<VersionInfo> versionInfo;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public List<SignInfo> getSignInfo() {
        return signInfo;
    }

    public List<VersionInfo> getVersionInfo() {
        return versionInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setSignInfo(List<SignInfo> signInfo) {
        this.signInfo = signInfo;
    }

    public void setVersionInfo(List<VersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }
}
