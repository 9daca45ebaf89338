/*
 * Sends a study bridge's calls to the research backend: listing projects, checking join state,
 * fetching project and app messages, joining, quitting, and querying or saving signed privacy
 * agreements. Each public entry queues its work on the ThreadPoolUtil pool. That work builds
 * headers from HeaderUtil for the endpoint path and serializes the request bean to JSON. It then
 * POSTs the JSON to bridgeConfig's service base URL plus that same path through the NetworkClient
 * taken from BridgeManager. Results reach the caller in one of three ways: Gson-parsed and judged
 * by the transport code, JsonUtil-parsed and judged by the code inside the body, or passed through
 * raw as success, code and body.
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
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.AppInfoRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.AppInfoResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.JoinStudyRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.ProjectListRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.ProjectListResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.ProtocolInfoRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.ProtocolInfoResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.QuerySignInfoRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.QuerySignInfoResponse;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.QuitStudyRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.UserJoinStateRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.model.study.UserSignPrivacyRequest;
import com.hihonor.mcs.fitness.researchkit.bridge.provider.IStudyProjectProvider;
import com.hihonor.mcs.fitness.researchkit.common.JsonUtil;
import com.hihonor.mcs.fitness.researchkit.common.ThreadPoolUtil;
import com.hihonor.mcs.fitness.researchkit.common.di.NetworkClient;
import com.hihonor.mcs.fitness.researchkit.common.log.Logger;
import com.hihonor.mcs.fitness.researchkit.sensor.utils.TextUtil;

import java.util.Map;
import java.util.Optional;

/**
 * Every call builds its own NetworkRequest and NetworkCallback and reads only fields set when the
 * instance is built, so several calls can be in flight at once.
 */
public class StudyProjectProviderImpl implements IStudyProjectProvider {
    private final String TAG = StudyProjectProviderImpl.class.getName();
    private final String projectId;
    /**
     * networkClient and logger are read from BridgeManager once, when the instance is built. If
     * the client was null at that moment, every later enqueue throws inside its try block and the
     * call ends in callback.onError.
     */
    private final NetworkClient networkClient = BridgeManager.getNetworkClient();
    private final Logger logger = BridgeManager.getLogger();
    /**
     * Supplies the base URL for every endpoint, read anew on each request. With a base URL B, the
     * project list goes to B + "/biz/project/page".
     */
    private BridgeConfig bridgeConfig;

    public StudyProjectProviderImpl(String projectId, BridgeConfig bridgeConfig) {
        this.projectId = projectId;
        this.bridgeConfig = bridgeConfig;
    }

    @Override
    public void getProjectList(ProjectListRequest projectListRequest, BridgeCallback<ProjectListResponse> callback) {
        // Returns at once: building and sending the request happen in a pool task, and the
        // callback is only invoked later from that task or from the network callback.
        ThreadPoolUtil.getInstance().executeTask(() -> fetchProjectList(projectListRequest, callback));
    }
    private void fetchProjectList(ProjectListRequest projectListRequest, BridgeCallback<ProjectListResponse> callback) {
        try {
            // The same path string feeds both the header lookup and the URL, so the two must
            // change together if the endpoint moves.
            Map<String, String> headers = HeaderUtil.getInstance().getHeadByApi("/biz/project/page");
            NetworkRequest networkRequest = new NetworkRequest(bridgeConfig.getServiceBaseUrl() + "/biz/project/page", "POST", headers, JsonUtil.beanToJson(projectListRequest));
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }

                @Override
                public void onResponse(boolean success, int code, String body) {
                    // success is the transport outcome; when it is false the body is never parsed
                    // and the caller gets the transport code with the message "-1".
                    if (success) {
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, which is why the failure message
                        // falls back to "-1". In that case onSuccess below would receive null.
                        BridgeResponse<ProjectListResponse> bridgeResponse = gson.fromJson(
                                body, new TypeToken<BridgeResponse<ProjectListResponse>>() {
                                }.getType());
                        // Success here is decided by the transport code passed to onResponse, not
                        // by the code field inside the body. A body that reports an error under a
                        // successful transport code therefore still reaches onSuccess, unlike in
                        // fetchStudyInfo and getAppInfo.
                        if (code == CodeConfig.SUCCESS) {
                            callback.onSuccess(bridgeResponse);
                        } else {
                            callback.onFailure(code, bridgeResponse == null ? "-1" : bridgeResponse.getMsg());
                        }
                    } else {
                        callback.onFailure(code, "-1");
                    }
                }
            };
            // Any exception from the header lookup, serialization or request construction above
            // lands in the catch and is reported through onError instead of escaping the pool
            // task.
            networkClient.enqueue(networkRequest, networkCallback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
    @Override
    public void isJoinedStudy(UserJoinStateRequest request, BridgeCallback<Integer> callback) {
        ThreadPoolUtil.getInstance().executeTask(() -> fetchJoinState(request, callback));
    }
    /**
     * Follows fetchProjectList step for step; only the path and the Integer payload type differ,
     * so a change to one's response handling usually applies to the other as well.
     */
    private void fetchJoinState(UserJoinStateRequest userJoinStateRequest, BridgeCallback<Integer> callback) {
        try {
            Map<String, String> headers = HeaderUtil.getInstance().getHeadByApi("/biz/project/joinState");
            NetworkRequest networkRequest = new NetworkRequest(bridgeConfig.getServiceBaseUrl() + "/biz/project/joinState", "POST", headers, JsonUtil.beanToJson(userJoinStateRequest));
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }

                @Override
                public void onResponse(boolean success, int code, String body) {
                    if (success) {
                        Gson gson = new Gson();
                        BridgeResponse<Integer> bridgeResponse = gson.fromJson(body, new TypeToken<BridgeResponse<Integer>>() {
                        }.getType());
                        if (code == CodeConfig.SUCCESS) {
                            callback.onSuccess(bridgeResponse);
                        } else {
                            callback.onFailure(code, bridgeResponse == null ? "-1" : bridgeResponse.getMsg());
                        }
                    } else {
                        callback.onFailure(code, "-1");
                    }
                }
            };
            networkClient.enqueue(networkRequest, networkCallback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void getStudyInfo(ProtocolInfoRequest request, BridgeCallback<ProtocolInfoResponse> callback) {
        // A null request or callback is only logged and the method returns without invoking any
        // callback, so the caller is never notified.
        if (request == null || callback == null) {
            logger.e(TAG, "getStudyInfo: Request is null or callback is null");
            return;
        }
        ThreadPoolUtil.getInstance().executeTask(() -> fetchStudyInfo(request, callback));
    }

    private void fetchStudyInfo(ProtocolInfoRequest request, BridgeCallback<ProtocolInfoResponse> callback) {
        try {
            Map<String, String> headers = HeaderUtil.getInstance().getHeadByApi("/biz/project/getProjectMessage");
            NetworkRequest networkRequest = new NetworkRequest(bridgeConfig.getServiceBaseUrl() + "/biz/project/getProjectMessage", "POST", headers, JsonUtil.beanToJson(request));
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }

                @Override
                public void onResponse(boolean success, int code, String body) {
                    if (success) {
                        // If jsonToBean yields an empty Optional, the call is reported as a
                        // failure with CodeConfig.ERROR.
                        Optional<Object> data = JsonUtil.jsonToBean(body, new TypeToken<BridgeResponse<ProtocolInfoResponse>>() {
                        }.getType());
                        if (!data.isPresent()) {
                            callback.onFailure(CodeConfig.ERROR, "请求失败");
                            return;
                        }
                        // The unchecked cast relies on jsonToBean building the object from the
                        // BridgeResponse<ProtocolInfoResponse> type token passed above.
                        BridgeResponse<ProtocolInfoResponse> bridgeResponse = (BridgeResponse<ProtocolInfoResponse>) data.get();
                        // the result code comes from the response body, not from the HTTP status
                        int resultCode = CodeConfig.ERROR;
                        if(!TextUtil.isEmpty(bridgeResponse.getCode())){
                            // Worked cases: if TextUtil.isEmpty reports the body code empty,
                            // resultCode stays CodeConfig.ERROR and the call fails with ERROR and
                            // the body's msg. A numeric string is parsed and compared with
                            // CodeConfig.SUCCESS. A non-numeric string such as "abc" makes
                            // parseInt throw out of onResponse.
                            resultCode =  Integer.parseInt(bridgeResponse.getCode());
                        }
                        if (resultCode == CodeConfig.SUCCESS) {
                            callback.onSuccess(bridgeResponse);
                        } else {
                            callback.onFailure(resultCode, bridgeResponse.getMsg());
                        }
                    } else {
                        // A transport failure keeps the transport code but reports a fixed failure
                        // message instead of anything from the body.
                        callback.onFailure(code, "请求失败");
                    }
                }
            };
            networkClient.enqueue(networkRequest, networkCallback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void getAppInfo(AppInfoRequest request, BridgeCallback<AppInfoResponse> callback) {
        if (request == null || callback == null) {
            logger.e(TAG, "getAppInfo: Request is null or callback is null");
            return;
        }
        // Does the same work as fetchStudyInfo, inlined in the task. The only differences are the
        // endpoint path, the payload type and the extra appId header.
        ThreadPoolUtil.getInstance().executeTask(() -> {
            try {
                Map<String, String> headers = HeaderUtil.getInstance().getHeadByApi("/biz/project/getAppMessage");
                // appId is added on top of the API headers, which needs getHeadByApi to return a
                // mutable map. If it does not, put throws and the catch reports the error through
                // onError.
                headers.put("appId", request.getAppId());
                NetworkRequest networkRequest = new NetworkRequest(bridgeConfig.getServiceBaseUrl() + "/biz/project/getAppMessage", "POST", headers, JsonUtil.beanToJson(request));
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(boolean success, int code, String body) {
                        if (success) {
                            Optional<Object> data = JsonUtil.jsonToBean(body, new TypeToken<BridgeResponse<AppInfoResponse>>() {
                            }.getType());
                            // The same parse rules as fetchStudyInfo apply. An empty Optional is
                            // reported as a failure, and a non-numeric code throws out of onResponse.
                            if (!data.isPresent()) {
                                callback.onFailure(CodeConfig.ERROR, "请求失败");
                                return;
                            }
                            BridgeResponse<AppInfoResponse> bridgeResponse = (BridgeResponse<AppInfoResponse>) data.get();
                            // the result code comes from the response body, not from the HTTP status
                            int resultCode = CodeConfig.ERROR;
                            if(!TextUtil.isEmpty(bridgeResponse.getCode())){
                                resultCode =  Integer.parseInt(bridgeResponse.getCode());
                            }
                            if (resultCode == CodeConfig.SUCCESS) {
                                callback.onSuccess(bridgeResponse);
                            } else {
                                callback.onFailure(resultCode, bridgeResponse.getMsg());
                            }
                        } else {
                            callback.onFailure(code, "请求失败");
                        }
                    }
                };
                // Runs after the appId header is in place, since the NetworkRequest above was
                // built with this same headers map.
                networkClient.enqueue(networkRequest, networkCallback);
            } catch (Exception e) {
                callback.onError(e);
            }
        });

    }

    @Override
    public void join(JoinStudyRequest joinStudyRequest, NetworkCallback callback) {
        // The caller's NetworkCallback receives the raw success flag, transport code and body
        // unchanged, so it must parse the body and judge the result itself.
        ThreadPoolUtil.getInstance().executeTask(() -> fetchJoinStudy(joinStudyRequest, callback));
    }


    private void fetchJoinStudy(JoinStudyRequest joinStudyRequest, NetworkCallback callback) {
        try {
            Map<String, String> headers = HeaderUtil.getInstance().getHeadByApi("/user/tester/save");
            // joinStudyRequest is not null-checked. A null request throws here, inside the try,
            // and ends in callback.onError rather than a crash on the pool thread.
            headers.put("appId", joinStudyRequest.getAppId());
            NetworkRequest networkRequest = new NetworkRequest(bridgeConfig.getServiceBaseUrl() + "/user/tester/save", "POST", headers, JsonUtil.beanToJson(joinStudyRequest));
            // The wrapper only forwards both methods to the caller's callback; it adds no parsing
            // and no code check.
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }

                @Override
                public void onResponse(boolean success, int code, String body) {
                    callback.onResponse(success, code, body);
                }
            };
            networkClient.enqueue(networkRequest, networkCallback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void quit(QuitStudyRequest quitStudyRequest, NetworkCallback callback) {
        // Same pass-through contract as join: the caller gets the raw transport result of the quit
        // request.
        ThreadPoolUtil.getInstance().executeTask((() -> fetchQuitStudy(quitStudyRequest, callback)));
    }

    private void fetchQuitStudy(QuitStudyRequest quitStudyRequest, NetworkCallback callback) {
        try {
            Map<String, String> headers = HeaderUtil.getInstance().getHeadByApi("/user/tester/quitProject");
            // Unlike join, no appId header is added, so the request carries only what getHeadByApi
            // returns for this path.
            NetworkRequest networkRequest = new NetworkRequest(bridgeConfig.getServiceBaseUrl() + "/user/tester/quitProject", "POST", headers, JsonUtil.beanToJson(quitStudyRequest));
            NetworkCallback networkCallback = new NetworkCallback() {
                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }

                @Override
                public void onResponse(boolean success, int code, String body) {
                    // The body is handed on unparsed, so the caller decides success from the
                    // success flag and transport code or by parsing the body.
                    callback.onResponse(success, code, body);
                }
            };
            networkClient.enqueue(networkRequest, networkCallback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    @Override
    public void getProtocolInfo(NetworkCallback callback) {
    }

    @Override
    public void queryUserSignInfo(QuerySignInfoRequest request, BridgeCallback<QuerySignInfoResponse> callback) {
        // Handles results the same way as fetchProjectList: the transport code decides between
        // onSuccess and onFailure, and a body that parses to null gives the message "-1".
        ThreadPoolUtil.getInstance().executeTask(() -> {
            try {
                Map<String, String> headers = HeaderUtil.getInstance().getHeadByApi("/biz/ams/query");
                NetworkRequest networkRequest = new NetworkRequest(bridgeConfig.getServiceBaseUrl() + "/biz/ams/query", "POST", headers, JsonUtil.beanToJson(request));
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(boolean success, int code, String body) {
                        if (success) {
                            Gson gson = new Gson();
                            // A malformed body makes fromJson throw out of onResponse. An empty
                            // body gives null, which reaches onSuccess when the transport code is
                            // SUCCESS.
                            BridgeResponse<QuerySignInfoResponse> bridgeResponse = gson.fromJson(body, new TypeToken<BridgeResponse<QuerySignInfoResponse>>() {
                            }.getType());
                            if (code == CodeConfig.SUCCESS) {
                                callback.onSuccess(bridgeResponse);
                            } else {
                                // The body's msg is used only when parsing produced an object;
                                // otherwise the caller sees "-1" next to the transport code.
                                callback.onFailure(code, bridgeResponse == null ? "-1" : bridgeResponse.getMsg());
                            }

                        } else {
                            callback.onFailure(code, "-1");
                        }
                    }
                };
                networkClient.enqueue(networkRequest, networkCallback);
            } catch (Exception e) {
                callback.onError(e);
            }
        });
    }
    @Override
    public void userSignPrivacy(UserSignPrivacyRequest userSignPrivacyRequest, NetworkCallback callback) {
        // A raw pass-through like join and quit, with no appId header and no null check; a null
        // request or callback surfaces only as an exception.
        ThreadPoolUtil.getInstance().executeTask(() -> {
            try {
                Map<String, String> headers = HeaderUtil.getInstance().getHeadByApi("/biz/ams/save");
                // The signed-privacy payload is serialized whole by JsonUtil.beanToJson, so the
                // backend receives exactly the bean's fields.
                NetworkRequest networkRequest = new NetworkRequest(bridgeConfig.getServiceBaseUrl() + "/biz/ams/save", "POST", headers, JsonUtil.beanToJson(userSignPrivacyRequest));
                NetworkCallback networkCallback = new NetworkCallback() {
                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(boolean success, int code, String body) {
                        // Delivers the transport result untouched; the caller must inspect the
                        // body to learn whether the backend stored the signature.
                        callback.onResponse(success, code, body);
                    }
                };
                networkClient.enqueue(networkRequest, networkCallback);

            } catch (Exception e) {
                // Covers failures while building the headers, serializing the bean or enqueuing;
                // failures after enqueue arrive through the wrapper's onError instead.
                callback.onError(e);
            }
        });
    }

    @Override
    public void queryProjectDevices() {

    }


}
