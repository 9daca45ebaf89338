/*
 * Stand-in for the vendor network framework's error codes (com.hihonor.framework.common), which
 * is not served. Maps a network exception to a numeric code for the analytics report.
 */
package com.hihonor.framework.common;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import javax.net.ssl.SSLException;

public final class ExceptionCode {
    public static final int NETWORK_UNKNOWN = 10000000;
    public static final int UNKNOW_HOST = 10000001;
    public static final int CONNECT_FAILED = 10000002;
    public static final int READ_TIMEOUT = 10000003;
    public static final int SSL_ERROR = 10000004;

    private ExceptionCode() {
    }

    public static int getErrorCodeFromException(Exception exception) {
        if (exception instanceof UnknownHostException) {
            return UNKNOW_HOST;
        }
        if (exception instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (exception instanceof SocketTimeoutException) {
            return READ_TIMEOUT;
        }
        if (exception instanceof SSLException) {
            return SSL_ERROR;
        }
        return NETWORK_UNKNOWN;
    }
}
