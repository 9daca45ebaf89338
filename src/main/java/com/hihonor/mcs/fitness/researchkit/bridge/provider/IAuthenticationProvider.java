package com.hihonor.mcs.fitness.researchkit.bridge.provider;

import androidx.annotation.Keep;

import com.hihonor.mcs.fitness.researchkit.bridge.callback.BridgeCallback;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.RefreshTokenRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.UserInfoRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.UserInfoResponse;

/**
 * Define relevant definitions of authentication and data calls
 *
 */
@Keep
public interface IAuthenticationProvider {
    /**
     * API interface for obtaining the bridge service token
     * The authorization code is exchanged to obtain the ACCESS TOKEN
     *
     * @param getTokenRequest getTokenRequest
     * @param callback        callback
     */
    void getToken(GetTokenRequest getTokenRequest, BridgeCallback<GetTokenResponse> callback);

    /**
     * Refresh the access token
     *
     * @param refreshTokenRequest refreshTokenRequest
     * @param callback            callback
     */
    void refreshToken(RefreshTokenRequest refreshTokenRequest, BridgeCallback<GetTokenResponse> callback);

    /**
     * API interface for obtaining user identification information
     *
     * @param callback callback
     */
    void getUserInfo(BridgeCallback<UserInfoResponse> callback);

    /**
     * API interface for updating the user identification information
     *
     * @param userInfoRequest userInfoRequest
     * @param callback        callback
     */
    void updateUserInfo(UserInfoRequest userInfoRequest, BridgeCallback<Void> callback);

    /**
     * Request for Wearable Data Permissions
     */
    void requestWearPermission();

    /**
     * Requesting for Daily Health Data Permissions
     */
    void requestDataPermission();
}
