package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * Response bundling three agreement records, one each for the privacy statement, the user
 * agreement and the personal-information sharing form. It has only the default constructor, so
 * each record is null until its setter is called, and callers reading one should handle null.
 */
public class AppInfoResponse {
    /**
     * 隐私声明
     */
    private ProjectAndAppProtocol privacyStatement;

    /**
     * 用户协议
     */
    private ProjectAndAppProtocol userAgreement;

    /**
     * 个人信息使用表单
     */
    private ProjectAndAppProtocol personalInformationShared;

    public ProjectAndAppProtocol getPersonalInformationShared() {
        return personalInformationShared;
    }

    public ProjectAndAppProtocol getPrivacyStatement() {
        return privacyStatement;
    }

    public ProjectAndAppProtocol getUserAgreement() {
        return userAgreement;
    }

    public void setPersonalInformationShared(ProjectAndAppProtocol personalInformationShared) {
        this.personalInformationShared = personalInformationShared;
    }

    public void setPrivacyStatement(ProjectAndAppProtocol privacyStatement) {
        this.privacyStatement = privacyStatement;
    }

    public void setUserAgreement(ProjectAndAppProtocol userAgreement) {
        this.userAgreement = userAgreement;
    }
}
