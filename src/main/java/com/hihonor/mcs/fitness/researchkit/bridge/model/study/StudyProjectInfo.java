/*
 * Holds one study project's fields in a plain model with no logic of its own; @Keep stops Android
 * code shrinking from removing or renaming the class, so fields mapped by name, for example from
 * JSON, keep their names.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

import androidx.annotation.Keep;

import java.util.List;

/**
 * projectInfo
 *
 */
@Keep
public class StudyProjectInfo {
    private String isCollectUserInfo;
    private String appPackage;
    private String uuid;
    /**
     * Boxed Long, so it can stay null when no value is set, unlike the primitive projectType,
     * which defaults to 0.
     */
    private Long id;
    private String projectId;
    private String projectName;
    private String projectRemarks;
    private List<String> projectFeature;
    private String institutesName;
    private List<MeasureItem> defaultMeasureItems;
    private String minAppVersion;
    private String appLogo;
    private String loadingPage;
    private String appUrl;
    private String version;
    private int projectType;
    private String isSupportThirdPartyPhones;
    private String privacyStatementId;
    private String userStatementId;
    private String themeSkin;
    private boolean isJoined;
}
