/* STAND-IN for the vendor health kit's HealthKitException (not served): a failed call and its code. */
package com.hihonor.mcs.fitness.health.exception;

public class HealthKitException extends RuntimeException {
    private final int errorCode;

    public HealthKitException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
