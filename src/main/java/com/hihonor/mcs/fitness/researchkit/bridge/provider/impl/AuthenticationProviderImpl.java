/*
 * Implements the authentication calls of the bridge service. Each method that does work runs
 * inside a ThreadPoolUtil task, builds a NetworkRequest from bridgeConfig's base URL plus a fixed
 * path, enqueues it on networkClient, and reports the outcome to the BridgeCallback as onSuccess,
 * onFailure or onError. getToken and refreshToken build their own JSON headers and, on a success
 * code, store "AT_<userId>_<accessToken>" in HeaderUtil before reporting success. getUserInfo and
 * updateUserInfo take their headers from HeaderUtil.getHeadByApi, and pass their payloads through
 * SecretManager: updateUserInfo encrypts its request body, and both decrypt the response before
 * parsing it.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.provider.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.mcs.fitness.researchkit.bridge.BridgeManager;
import com.hihonor.mcs.fitness.researchkit.bridge.callback.BridgeCallback;
import com.hihonor.mcs.fitness.researchkit.bridge.callback.NetworkCallback;
import com.hihonor.mcs.fitness.researchkit.bridge.config.BridgeConfig;
import com.hihonor.mcs.fitness.researchkit.bridge.config.CodeConfig;
import com.hihonor.mcs.fitness.researchkit.bridge.model.BridgeResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.model.HeaderUtil;
import com.hihonor.mcs.fitness.researchkit.bridge.model.NetworkRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.AuthCodeRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.DataRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.GetTokenResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.RefreshTokenRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.UserInfoRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.auth.UserInfoResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.provider.IAuthenticationProvider;
import com.hihonor.mcs.fitness.researchkit.common.JsonUtil;
import com.hihonor.mcs.fitness.researchkit.common.ThreadPoolUtil;
import com.hihonor.mcs.fitness.researchkit.common.di.NetworkClient;
import com.hihonor.mcs.fitness.researchkit.common.log.Logger;
import com.hihonor.mcs.fitness.researchkit.common.secret.SecretManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Definitions of Authentication and Data Invoking on the Third-Party Platform
 *
 */
public class AuthenticationProviderImpl implements IAuthenticationProvider {
    private static final String TAG = "AuthenticationProvider";

    /**
     * Supplies the service base URL; each endpoint path is appended to it by plain string
     * concatenation.
     */
    private final BridgeConfig bridgeConfig;

    /**
     * Read from BridgeManager once, when the field is initialised, so this provider keeps the
     * client that existed at construction time.
     */
    private final NetworkClient networkClient = BridgeManager.getNetworkClient();

    private final String projectId;

    private final Logger logger = BridgeManager.getLogger();

    /**
     * Target of setHeaderAuthInfo; getUserInfo and updateUserInfo call HeaderUtil.getInstance()
     * directly when they build their headers.
     */
    private HeaderUtil headerUtil = HeaderUtil.getInstance();

    public AuthenticationProviderImpl(String projectId, BridgeConfig bridgeConfig) {
        this.projectId = projectId;
        this.bridgeConfig = bridgeConfig;
    }

    /**
     * Obtain the access token
     *
     * @param authTokenRequest Obtain an access token
     * @param callback         Obtain the call background
     */
    @Override
    public void getToken(GetTokenRequest authTokenRequest, final BridgeCallback<GetTokenResponse> callback) {
        // The work leaves the caller's thread, so the callback is invoked from the pool task or
        // from the NetworkClient callback, never synchronously from getToken.
        ThreadPoolUtil.getInstance().executeTask(() -> {
            // Catches failures while the request is built or enqueued, for example a null
            // authTokenRequest or a serialization error, and reports them through onError.
            try {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/json");
                // The appId travels only as a header; the body carries only the auth code, wrapped
                // in an AuthCodeRequest.
                header.put("appId", authTokenRequest.getAppId());

                NetworkRequest request = new NetworkRequest(
                        bridgeConfig.getServiceBaseUrl() + "/auth/oauth/app", "POST", header,
                        JsonUtil.beanToJson(new AuthCodeRequest(authTokenRequest.getAuthCode())));

                // Enqueueing is asynchronous; every result path below ends in exactly one callback
                // method, except when parsing itself throws.
                networkClient.enqueue(request, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, int responseCode, final String responseData) {
                        // isSuccess false is a transport-level failure; the response code is still
                        // passed on, with no message because there is no body to parse.
                        if (isSuccess) {
                            // The body is parsed before the code check, so the failure branch can
                            // also forward the server's msg; when Gson returns null, for example
                            // for empty input, that branch passes a null message.
                            BridgeResponse<GetTokenResponse> bridgeResponse = new Gson().fromJson(responseData,
                                    new TypeToken<BridgeResponse<GetTokenResponse>>() {
                                    }.getType());

                            // Success response
                            if (responseCode == CodeConfig.SUCCESS) {
                                // The auth info is stored before onSuccess is delivered. If storing
                                // it throws, for example because getData returns null, the
                                // callback receives only onError.
                                try {
                                    // Set the header authentication information
                                    setHeaderAuthInfo(bridgeResponse.getData().getUserId(),
                                            bridgeResponse.getData().getAccessToken());
                                } catch (Exception e) {
                                    logger.e(TAG, "SetHeaderInfo Error");
                                    callback.onError(e);
                                    return;
                                }
                                // The whole BridgeResponse wrapper is delivered, not only its
                                // data, so callers read the token through getData().
                                callback.onSuccess(bridgeResponse);
                            } else {
                                // Response failure due to code
                                callback.onFailure(responseCode, bridgeResponse == null ? null : bridgeResponse.getMsg());
                            }
                        } else {
                            /*
                             * The service fails to be queried, IO exceptions occur,
                             * and no JSON response body is returned.
                             */
                            callback.onFailure(responseCode, null);
                        }
                    }

                    // Errors raised by the NetworkClient itself are forwarded unchanged.
                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }
                });
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Refreshing an access token
     *
     * @param refreshTokenRequest refreshTokenRequest
     * @param callback            Obtain the call background
     */
    @Override
    public void refreshToken(RefreshTokenRequest refreshTokenRequest,
                             final BridgeCallback<GetTokenResponse> callback) {
        ThreadPoolUtil.getInstance().executeTask(() -> {
            try {
                Map<String, String> header = new HashMap<>();
                header.put("Content-Type", "application/json");
                // Unlike getToken, the whole refreshTokenRequest is serialized as the body, and
                // the userId is also sent as a header.
                header.put("userId", refreshTokenRequest.getUserId());

                NetworkRequest request = new NetworkRequest(
                        bridgeConfig.getServiceBaseUrl() + "/auth/oauth/refreshApp", "POST", header,
                        JsonUtil.beanToJson(refreshTokenRequest));
                // callback to continue processing
                networkClient.enqueue(request, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, int responseCode, final String responseData) {
                        if (isSuccess) {
                            BridgeResponse<GetTokenResponse> bridgeResponse = new Gson().fromJson(responseData,
                                    new TypeToken<BridgeResponse<GetTokenResponse>>() {
                                    }.getType());

                            // Success response
                            if (responseCode == CodeConfig.SUCCESS) {
                                // The stored auth info is updated with the new access token
                                // before onSuccess is delivered.
                                try {
                                    // The userId comes from the request rather than the response;
                                    // only the new access token is read from the response data.
                                    setHeaderAuthInfo(refreshTokenRequest.getUserId(),
                                            bridgeResponse.getData().getAccessToken());
                                } catch (Exception e) {
                                    logger.e(TAG, "SetHeaderInfo Error");
                                    callback.onError(e);
                                    return;
                                }
                                callback.onSuccess(bridgeResponse);
                            } else {
                                // Response failure due to code
                                callback.onFailure(responseCode, bridgeResponse == null ? null : bridgeResponse.getMsg());
                            }
                        } else {
                            /*
                             * The service fails to be queried, IO exceptions occur,
                             * and no JSON response body is returned.
                             */
                            callback.onFailure(responseCode, null);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }
                });
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Builds the value by concatenation: userId "u1" and token "t9" give "AT_u1_t9"; a null userId
     * becomes the text "null" in the middle. Callers turn any exception from this method into
     * onError and skip onSuccess.
     */
    private void setHeaderAuthInfo(String userId, String accessToken) throws Exception {
        // Update the authInfo
        String authInfo = "AT_" + userId + "_" + accessToken;

        headerUtil.setAuthInfo(authInfo);
    }

    /**
     * Obtain user identification information
     *
     * @param callback Obtain the call background
     */
    @Override
    public void getUserInfo(BridgeCallback<UserInfoResponse> callback) {
        ThreadPoolUtil.getInstance().executeTask(() -> {
            try {
                // The body is null; the headers come from getHeadByApi with the same path string
                // that the URL ends with.
                NetworkRequest request = new NetworkRequest(
                        bridgeConfig.getServiceBaseUrl() + "/user/userinfo/enc/get/info", "POST",
                        HeaderUtil.getInstance().getHeadByApi("/user/userinfo/enc/get/info"), null);

                networkClient.enqueue(request, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, int responseCode, final String responseData) {
                        if (isSuccess) {
                            try {
                                // The raw body is decrypted first and then parsed; an empty result
                                // from either step makes the later get() throw
                                // NoSuchElementException, which the catch below reports as
                                // onError.
                                Optional<BridgeResponse<UserInfoResponse>> bridgeResponse =
                                        JsonUtil.jsonToBean(SecretManager.getInstance().decrypt(responseData).get(),
                                                new TypeToken<BridgeResponse<UserInfoResponse>>() {
                                                }.getType());

                                // Success response
                                if (CodeConfig.SUCCESS == responseCode) {
                                    // The decrypted, parsed wrapper is delivered; on a non-success
                                    // code only its msg is forwarded.
                                    callback.onSuccess(bridgeResponse.get());
                                } else {
                                    // Response failure due to code
                                    callback.onFailure(responseCode, bridgeResponse.get().getMsg());
                                }
                                // The response body cannot be decrypted or parsed into JSON
                            } catch (Exception exception) {
                                callback.onError(exception);
                                // After the callback is notified, the same failure is rethrown
                                // wrapped in a RuntimeException, so it also propagates out of
                                // onResponse into the NetworkClient.
                                throw new RuntimeException(exception);
                            }
                        } else {
                            /*
                             * The service fails to be queried, IO exceptions occur,
                             * and no JSON response body is returned.
                             */
                            callback.onFailure(responseCode, null);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }
                });
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Update the user ID information
     *
     * @param userInfoRequest Information about the user to be changed
     * @param callback        Obtain the call background
     */
    @Override
    public void updateUserInfo(final UserInfoRequest userInfoRequest, final BridgeCallback<Void> callback) {
        ThreadPoolUtil.getInstance().executeTask(() -> {
            try {
                // The request is serialized to JSON, encrypted, then placed in the data field of a
                // DataRequest, and that wrapper is serialized again as the body, so the server
                // receives JSON with one encrypted string inside.
                String userInfoJson = JsonUtil.beanToJson(userInfoRequest);
                // An empty encryption result makes get() throw here, before any network call; the
                // outer catch reports it.
                String encryptJson = SecretManager.getInstance().encrypt(userInfoJson).get();

                DataRequest request1 = new DataRequest();
                request1.setData(encryptJson);

                NetworkRequest request = new NetworkRequest(
                        bridgeConfig.getServiceBaseUrl() + "/user/userinfo/enc/set/info", "POST",
                        HeaderUtil.getInstance().getHeadByApi("/user/userinfo/enc/set/info"),
                        JsonUtil.beanToJson(request1));

                networkClient.enqueue(request, new NetworkCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, int responseCode, final String responseData) {
                        if (isSuccess) {
                            try {
                                Optional<BridgeResponse> bridgeResponse =
                                        JsonUtil.jsonToBean(SecretManager.getInstance().decrypt(responseData).get(),
                                                new TypeToken<BridgeResponse>() {
                                                }.getType());
                                // This only logs; execution continues, and the get() below then
                                // throws, which the catch turns into onError plus a rethrow.
                                if (!bridgeResponse.isPresent()) {
                                    logger.d(TAG, "BridgeResponse is null");
                                }

                                // Success response
                                if (CodeConfig.SUCCESS == responseCode) {
                                    // The raw BridgeResponse is handed to a BridgeCallback<Void>,
                                    // so callers see the wrapper and not a typed payload.
                                    callback.onSuccess(bridgeResponse.get());
                                } else {
                                    // Response failure due to code
                                    callback.onFailure(responseCode, bridgeResponse.get().getMsg());
                                }

                                /*
                                 * The response body cannot be decrypted or parsed into JSON.
                                 */
                            } catch (Exception exception) {
                                callback.onError(exception);
                                // As in getUserInfo, the failure is reported to the callback first
                                // and then rethrown out of onResponse.
                                throw new RuntimeException(exception);
                            }
                        } else {
                            /*
                             * The service fails to be queried, IO exceptions occur,
                             * and no JSON response body is returned.
                             */
                            callback.onFailure(responseCode, null);
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }
                });
            } catch (Exception exception) {
                // Unlike the other methods, failures before enqueueing are wrapped in a new
                // RuntimeException whose message carries the cause's message, so callers that need
                // the original exception must read getCause().
                callback.onError(new RuntimeException("Failed to process request: " + exception.getMessage(),
                        exception));
            }
        });
    }

    /**
     * Request wearable Data Permissions
     */
    @Override
    public void requestWearPermission() {
    }

    /**
     * Request daily health data permissions
     */
    @Override
    public void requestDataPermission() {
    }
}
