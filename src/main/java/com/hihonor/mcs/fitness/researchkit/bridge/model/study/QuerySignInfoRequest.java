package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

import java.util.List;

/**
 * 签署信息请求类
 */
public class QuerySignInfoRequest {
    /**
     * 必须，App对应的项目标识
     */
    private List<AgrInfo> agrInfo;
    /**
     * Defaults to false when setObtainVersion is never called.
     */
    private boolean obtainVersion;

    /**
     * Stores the given list itself, not a copy.
     */
    public QuerySignInfoRequest(List<AgrInfo> agrHnNos) {
        this.agrInfo = agrHnNos;
    }

    public List<AgrInfo> getAgrInfo() {
        return agrInfo;
    }

    public boolean isObtainVersion() {
        return obtainVersion;
    }

    public void setAgrInfo(List<AgrInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public void setObtainVersion(boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }
}
