/*
 * Defines how a bridge request reports its outcome: onSuccess carries a typed BridgeResponse,
 * onFailure an error status and message, and onError a caught exception.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.callback;

import androidx.annotation.Keep;

import com.hihonor.mcs.fitness.researchkit.bridge.model.BridgeResponse;

/**
 * callback对象，用于处理请求结果
 */
@Keep
public interface BridgeCallback<T> {
    /**
     * Reports a failed request with a numeric status and a readable message.
     */
    void onFailure(int errorStatus, String errorMessage);

    /**
     * callback请求成功，返回missionBridgeResponse_包含请求结果
     *
     * @param missionBridgeResponse_ 请求成功返回结果
     */
    void onSuccess(BridgeResponse<T> missionBridgeResponse_);

    /**
     * callback异常，返回msg异常信息
     *
     * @param t 异常信息
     */
    void onError(Exception t);
}
