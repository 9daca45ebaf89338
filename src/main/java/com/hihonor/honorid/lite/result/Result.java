/*
 * Holds the status code, status message and success flag shared by result types, through public
 * fields and matching accessors; they default to 0, null and false.
 */
package com.hihonor.honorid.lite.result;

public abstract class Result {

    public int statusCode;

    public String statusMessage;

    public boolean successFlag;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccessFlag() {
        return successFlag;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setSuccessFlag(boolean successFlag) {
        this.successFlag = successFlag;
    }

    @Override
    public String toString() {
        // Prints the message inside quotes, so a default Result gives Result{statusCode=0,
        // successFlag=false, statusMessage='null'}.
        StringBuffer toString = new StringBuffer();
        toString.append("Result{").
                append("statusCode=").append(statusCode).
                append(", successFlag=").append(successFlag).
                append(", statusMessage=").append("'").append(statusMessage).append("'").
                append("}");

        return toString.toString();
    }
}
