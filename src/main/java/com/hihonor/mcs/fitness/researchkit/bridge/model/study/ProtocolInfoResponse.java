package com.hihonor.mcs.fitness.researchkit.bridge.model.study;

/**
 * Response for a project's agreements, holding the consent form record, the privacy agreement
 * record and an image URL; all start null and are filled through setters.
 */
public class ProtocolInfoResponse {

    /**
     * 同意书
     * 知情同意协议信息
     */
    private ProjectAndAppProtocol consentForm;

    /**
     * 隐私协议
     * 知情隐私协议协议信息
     */
    private ProjectAndAppProtocol privacyAgreement;
    /**
     * 项目图片Uri
     */
    private String imageUrl;

    public ProjectAndAppProtocol getConsentForm() {
        return consentForm;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ProjectAndAppProtocol getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setConsentForm(ProjectAndAppProtocol consentForm) {
        this.consentForm = consentForm;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrivacyAgreement(ProjectAndAppProtocol privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }
}
