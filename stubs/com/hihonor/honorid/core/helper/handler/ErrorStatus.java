/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): an error code and its reason.
 */
package com.hihonor.honorid.core.helper.handler;

public class ErrorStatus {
    private final int errorCode;
    private final String errorReason;

    public ErrorStatus(int errorCode, String errorReason) {
        this.errorCode = errorCode;
        this.errorReason = errorReason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    @Override
    public String toString() {
        return "ErrorStatus(" + errorCode + ", " + errorReason + ")";
    }
}
