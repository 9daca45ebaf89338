/*
 * Carries the outcome of a network request: a state code (success, failed or exception), and
 * either an HTTP status with body text or a caught exception.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model;

import androidx.annotation.Keep;

/**
 * 服务端返回的响应体
 */
@Keep
public class NetworkResponse {
    /**
     * Outcome codes stored in requestState: 0 success, 1 failed, 2 exception.
     */
    public static final int REQUEST_SUCCESS = 0;

    public static final int REQUEST_FAILED = 1;

    public static final int REQUEST_EXCEPTION = 2;

    private int requestState;
    private int httpStatus;
    private String data;
    private Exception ex;

    public NetworkResponse(int requestState, int httpStatus, String data) {
        this.requestState = requestState;
        this.httpStatus = httpStatus;
        this.data = data;
    }

    /**
     * The requestState argument is ignored and REQUEST_EXCEPTION is stored in its place;
     * httpStatus stays 0 and data stays null.
     */
    public NetworkResponse(int requestState, Exception ex) {
        this.requestState = REQUEST_EXCEPTION;
        this.ex = ex;
    }

    public String getData() {
        return data;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public int getRequestState() {
        return requestState;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHttpStatus(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public void setRequestState(int requestState) {
        this.requestState = requestState;
    }
}
