/*
 * Stand-in for the vendor health kit's signed-in account (com.hihonor.mcs.fitness.health.data.HonorSignInAccount),
 * which no registry serves: it carries the app id, user and access token that McsHelper hands to the health-data
 * client.
 */
package com.hihonor.mcs.fitness.health.data;

public class HonorSignInAccount {
    private final String appId;
    private final String userId;
    private final String accessToken;

    public HonorSignInAccount(String appId, String userId, String accessToken) {
        this.appId = appId;
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
