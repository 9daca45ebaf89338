/*
 * Runtime exception that carries a SensorErrorCode value and takes its message from that code;
 * convertIllegalStateException turns an IllegalStateException's message back into a code.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.constants;

/**
 * SensorException
 *
 */
public class SensorException extends RuntimeException {
    /**
     * base error code
     */
    private int errorCode;

    public SensorException(int errorCode) {
        super(SensorErrorCode.getErrorMsgFromCode(errorCode));
        this.errorCode = errorCode;
    }

    public static SensorException convertIllegalStateException(IllegalStateException e) {
        SensorException result;
        if (e == null) {
            result = new SensorException(SensorErrorCode.ERROR_CODE_FAILED);
        } else {
            // Empty or unknown messages map to ERROR_CODE_FAILED; for example "Service Timeout"
            // gives 20.
            result = new SensorException(SensorErrorCode.convertStringToErrorCode(e.getMessage()));
        }
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
