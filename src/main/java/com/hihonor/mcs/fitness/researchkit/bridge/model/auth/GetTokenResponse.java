/*
 * Token result holding an access token, a refresh token and a user id, each read and written
 * through getters and setters named by what they hold.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.auth;

import androidx.annotation.Keep;

@Keep
public class GetTokenResponse {
    /**
     * app访问资源的凭证
     */
    private String at;
    /**
     * app刷新at的凭证
     */
    private String rt;

    /**
     * 用户标识
     */
    private String userId;

    public GetTokenResponse(String at, String rt, String userId) {
        this.at = at;
        this.rt = rt;
        this.userId = userId;
    }

    /**
     * Returns the at field; getRefreshToken returns rt the same way.
     */
    public String getAccessToken() {
        return at;
    }

    public String getRefreshToken() {
        return rt;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccessToken(String at) {
        this.at = at;
    }

    public void setRefreshToken(String rt) {
        this.rt = rt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "GetTokenResponse{" +
                "accessToken='" + at + '\'' +
                ", refreshToken='" + rt + '\'' +
                '}';
    }
}
