package com.hihonor.mcs.fitness.researchkit.bridge.provider;

import androidx.annotation.Keep;

import com.hihonor.mcs.fitness.researchkit.bridge.callback.BridgeCallback;
import com.hihonor.mcs.fitness.researchkit.bridge.callback.NetworkCallback;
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

/**
 * Definitions for querying, joining, and exiting related projects
 *
 */
@Keep
public interface IStudyProjectProvider {
    /**
     * Query whether the user has joined the study
     *
     * @param userJoinStateRequest userJoinStateRequest
     * @param callback             callback
     */
    void isJoinedStudy(UserJoinStateRequest userJoinStateRequest, BridgeCallback<Integer> callback);

    /**
     * Obtain the list of projects to which you have been added
     *
     * @param projectListRequest projectListRequest
     * @param callback           callback
     */
    void getProjectList(ProjectListRequest projectListRequest, BridgeCallback<ProjectListResponse> callback);

    /**
     * Obtain the query project and support the device information
     *
     * @param appInfoRequest appInfoRequest
     * @param callback       callback
     */
    void getAppInfo(AppInfoRequest appInfoRequest, BridgeCallback<AppInfoResponse> callback);

    /**
     * Applying for Adding a Subproject API
     *
     * @param joinStudyRequest joinStudyRequest
     * @param callback         callback
     */
    void join(JoinStudyRequest joinStudyRequest, NetworkCallback callback);

    /**
     * Application for dropping the child project API
     *
     * @param quitStudyRequest quitStudyRequest
     * @param callback         callback
     */
    void quit(QuitStudyRequest quitStudyRequest, NetworkCallback callback);


    /**
     * Application for obtaining project agreement information
     *
     * @param protocolInfoRequest protocolInfoRequest
     * @param callback            callback
     */
    void getStudyInfo(ProtocolInfoRequest protocolInfoRequest, BridgeCallback<ProtocolInfoResponse> callback);

    /**
     * Obtaining the Agreement Information of the Project
     *
     * @param callback callback
     */
    void getProtocolInfo(final NetworkCallback callback);

    /**
     * Sign the user privacy agreements
     *
     * @param userSignPrivacyRequest userSignPrivacyRequest
     * @param callback               callback
     */
    void userSignPrivacy(UserSignPrivacyRequest userSignPrivacyRequest, final NetworkCallback callback);

    /**
     * Query signature information interface
     *
     * @param querySignInfoRequest querySignInfoRequest
     * @param callback             callback
     */
    void queryUserSignInfo(QuerySignInfoRequest querySignInfoRequest, BridgeCallback<QuerySignInfoResponse> callback);

    /**
     * Query the devices of the project
     */
    void queryProjectDevices();
}
