package com.hihonor.honorid.lite.result;

/**
 * 登录的返回结果类，继承Result
 *
 */
public class SignInResult extends Result {
    /**
     * 授权码
     */
    private String authCode;

    /**
     * 国家码
     */
    private String regionCode;

    /**
     * 安全等级
     */
    private String securityLevel;

    /**
     * GET authCode
     *
     * @return authCode
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * GET regionCode
     *
     * @return regionCode
     */
    public String getRegionCode() {
        return regionCode;
    }

    /**
     * GET securityLevel
     *
     * @return securityLevel
     */
    public String getSecurityLevel() {
        return securityLevel;
    }

    /**
     * SET authCode
     *
     * @param authCode the authCode
     */
    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    /**
     * SET regionCode
     *
     * @param regionCode the regionCode
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * SET securityLevel
     *
     * @param securityLevel the securityLevel
     */
    public void setSecurityLevel(String securityLevel) {
        this.securityLevel = securityLevel;
    }

    @Override
    public String toString() {
        // Lists only this class's own fields. statusCode, successFlag and statusMessage from
        // Result are not printed, and the authorization code appears in full.
        StringBuffer toString = new StringBuffer();
        toString.append("SignInResult{").
                append("authCode=").append("'").append(authCode).append("'").
                append(", regionCode=").append("'").append(regionCode).append("'").
                append(", securityLevel=").append("'").append(securityLevel).append("'").
                append("}");

        return toString.toString();
    }
}
