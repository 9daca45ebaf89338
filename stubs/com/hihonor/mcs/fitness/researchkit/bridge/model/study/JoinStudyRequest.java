/*
 * RESEARCH KIT STAND-IN: the vendor research kit (com.hihonor.mcs.fitness.researchkit) ships this
 * class in its library, which the first commit lacks; written from the kit's callers here, with the
 * members they use. No part of the vendor's code.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/** The body of joining a study: the study and the app that joins it. */
public class JoinStudyRequest {
    private String projectId;
    private String appId;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
