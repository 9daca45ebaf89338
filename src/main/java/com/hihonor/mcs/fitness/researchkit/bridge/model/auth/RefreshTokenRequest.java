/*
 * Request body for refreshing a token, holding a refresh token and a user id; it has only the
 * default constructor, so both stay null until set.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.auth;

import androidx.annotation.Keep;

@Keep
public class RefreshTokenRequest {
    /**
     * refreshToken的凭证
     */
    private String rt;
    /**
     * 用户标识
     */
    private String userId;

    public String getRt() {
        return rt;
    }

    public String getUserId() {
        return userId;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
