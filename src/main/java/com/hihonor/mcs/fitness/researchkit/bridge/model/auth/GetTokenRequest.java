/*
 * Request body for fetching a token: a server auth code plus an app id.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.auth;

import androidx.annotation.Keep;

@Keep
public class GetTokenRequest {
    /**
     * 连接中心颁发的appId相关信息
     */
    private String serverAuthCode;
    /**
     * baseInfo中的appId
     */
    private String appId;

    /**
     * Only the auth code is set here; appId stays null until setAppId is called.
     */
    public GetTokenRequest(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the serverAuthCode field, even though the getter is named getAuthCode.
     */
    public String getAuthCode() {
        return serverAuthCode;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setServerAuthCode(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }
}
