package com.hihonor.mcs.fitness.researchkit.sensor.model;

/**
 * Stand-in for the vendor research kit's sensor Response (not served): the result of a call to the
 * health app, as the kit's JSON carries it (success, errorCode, data).
 */
public class Response<T> {
    private boolean success;
    private int errorCode;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
