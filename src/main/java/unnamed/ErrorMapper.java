/*
 * Turns exceptions into an ErrorInfo holding an ErrorCode and, for catch-all codes only, a
 * diagnostic string. Every method first swaps a NestedException for its wrapped exception when one
 * is present. It then gets an integer from SdkHelper.toErrorCode and maps it. fromIOException and
 * fromConnectException add that integer to a base code and look up the sum with
 * ErrorCode.fromCode, while fromBindException and fromChannelException switch on fixed values. The
 * methods share no state and can be called in any order.
 */
package unnamed;

import java.io.IOException;
import java.net.UnknownHostException;

public final class ErrorMapper {
    /**
     * Result holder: message stays null unless the chosen code is one of the calling method's
     * catch-all codes, in which case it reads SimpleName:message.
     */
    public static final class ErrorInfo {
        public ErrorCode code;
        public String message;
    }

    /**
     * Example: toErrorCode returning 3 looks up fromCode(3 + the GSLB_REQUEST_SUCCESS code), so
     * results sit at fixed offsets from that base; a result of 0 skips the lookup entirely.
     */
    public static ErrorInfo fromIOException(IOException exception) {
        Throwable error = exception;
        // Going through Object lets the instanceof test and cast compile whatever
        // NestedException's relation to IOException is.
        if ((Object) exception instanceof NestedException) {
            NestedException nestedException = (NestedException) (Object) exception;
            // Only a non-null wrapped exception replaces error; otherwise the wrapper itself is
            // mapped.
            if (nestedException.getWrappedException() != null) {
                error = nestedException.getWrappedException();
            }
        }
        ErrorInfo errorInfo = new ErrorInfo();
        String message = error.getMessage();
        // When a cause exists its message replaces the exception's own, even if that message is
        // null, while the class name in str still comes from error.
        if (error.getCause() != null) {
            message = error.getCause().getMessage();
        }
        int errorCode = SdkHelper.toErrorCode(error);
        String str = error.getClass().getSimpleName() + ":" + message;
        if (errorCode != 0) {
            errorInfo.code = ErrorCode.fromCode(errorCode + ErrorCode.GSLB_REQUEST_SUCCESS.getCode());
        }
        // Reached with null when errorCode is 0 or when fromCode gave null for the sum; both fall
        // back to GSLB_TCP_ERR_OTHER, so code is non-null on return.
        if (errorInfo.code == null) {
            errorInfo.code = ErrorCode.GSLB_TCP_ERR_OTHER;
        }
        // Only the catch-all code carries str, e.g. "IOException:reset" for an IOException whose
        // cause's message is reset.
        if (errorInfo.code == ErrorCode.GSLB_TCP_ERR_OTHER) {
            errorInfo.message = str;
        }
        return errorInfo;
    }

    /**
     * Same unwrapping and message rules as fromIOException, but the base is the CONN_SUCCESS code
     * and an errorCode of 0 maps straight to CONN_XMPP_ERR.
     */
    public static ErrorInfo fromConnectException(Exception exception) {
        Throwable error = exception;
        if (exception instanceof NestedException) {
            NestedException nestedException = (NestedException) exception;
            if (nestedException.getWrappedException() != null) {
                error = nestedException.getWrappedException();
            }
        }
        ErrorInfo errorInfo = new ErrorInfo();
        String message = error.getMessage();
        if (error.getCause() != null) {
            message = error.getCause().getMessage();
        }
        int errorCode = SdkHelper.toErrorCode(error);
        String str = error.getClass().getSimpleName() + ":" + message;
        if (errorCode != 0) {
            errorInfo.code = ErrorCode.fromCode(errorCode + ErrorCode.CONN_SUCCESS.getCode());
            // CONN_BOSH_ERR is narrowed only when the cause is an UnknownHostException; other
            // causes keep the generic code and receive str below.
            if (errorInfo.code == ErrorCode.CONN_BOSH_ERR) {
                Throwable cause = error.getCause();
                if (cause != null && (cause instanceof UnknownHostException)) {
                    errorInfo.code = ErrorCode.CONN_BOSH_UNKNOWNHOST;
                }
            }
        } else {
            errorInfo.code = ErrorCode.CONN_XMPP_ERR;
        }
        // Only these three generic codes carry str; specific codes leave message null.
        if (errorInfo.code == ErrorCode.CONN_TCP_ERR_OTHER || errorInfo.code == ErrorCode.CONN_XMPP_ERR || errorInfo.code == ErrorCode.CONN_BOSH_ERR) {
            errorInfo.message = str;
        }
        return errorInfo;
    }

    /**
     * Uses a fixed table instead of an offset: 105 gives read timeout, 109 connection reset, 110
     * broken pipe, 199 TCP error, 499 BOSH error, and any other value, 0 included, BIND_XMPP_ERR.
     */
    public static ErrorInfo fromBindException(Exception exception) {
        Throwable error = exception;
        if (exception instanceof NestedException) {
            NestedException nestedException = (NestedException) exception;
            if (nestedException.getWrappedException() != null) {
                error = nestedException.getWrappedException();
            }
        }
        ErrorInfo errorInfo = new ErrorInfo();
        String message = error.getMessage();
        if (error.getCause() != null) {
            message = error.getCause().getMessage();
        }
        int errorCode = SdkHelper.toErrorCode(error);
        String str = error.getClass().getSimpleName() + ":" + message;
        if (errorCode == 105) {
            errorInfo.code = ErrorCode.BIND_TCP_READ_TIMEOUT;
        } else if (errorCode != 499) {
            if (errorCode != 109) {
                if (errorCode != 110) {
                    if (errorCode != 199) {
                        errorInfo.code = ErrorCode.BIND_XMPP_ERR;
                    } else {
                        errorInfo.code = ErrorCode.BIND_TCP_ERR;
                    }
                } else {
                    errorInfo.code = ErrorCode.BIND_TCP_BROKEN_PIPE;
                }
            } else {
                errorInfo.code = ErrorCode.BIND_TCP_CONNRESET;
            }
        } else {
            errorInfo.code = ErrorCode.BIND_BOSH_ERR;
            // message is the cause's message when a cause exists, so the item-not-found prefix is
            // matched against that text; a null message keeps BIND_BOSH_ERR.
            if (message != null && message.startsWith("Terminal binding condition encountered: item-not-found")) {
                errorInfo.code = ErrorCode.BIND_BOSH_ITEM_NOT_FOUND;
            }
        }
        if (errorInfo.code == ErrorCode.BIND_TCP_ERR || errorInfo.code == ErrorCode.BIND_XMPP_ERR || errorInfo.code == ErrorCode.BIND_BOSH_ERR) {
            errorInfo.message = str;
        }
        return errorInfo;
    }

    /**
     * Same table as fromBindException with CHANNEL_ codes, except message is always the unwrapped
     * exception's own getMessage(), so both the item-not-found test and str ignore any cause.
     */
    public static ErrorInfo fromChannelException(Exception exception) {
        Throwable error = exception;
        if (exception instanceof NestedException) {
            NestedException nestedException = (NestedException) exception;
            if (nestedException.getWrappedException() != null) {
                error = nestedException.getWrappedException();
            }
        }
        ErrorInfo errorInfo = new ErrorInfo();
        String message = error.getMessage();
        int errorCode = SdkHelper.toErrorCode(error);
        String str = error.getClass().getSimpleName() + ":" + message;
        if (errorCode == 105) {
            errorInfo.code = ErrorCode.CHANNEL_TCP_READTIMEOUT;
        } else if (errorCode != 499) {
            if (errorCode != 109) {
                if (errorCode != 110) {
                    if (errorCode != 199) {
                        errorInfo.code = ErrorCode.CHANNEL_XMPPEXCEPTION;
                    } else {
                        errorInfo.code = ErrorCode.CHANNEL_TCP_ERR;
                    }
                } else {
                    errorInfo.code = ErrorCode.CHANNEL_TCP_BROKEN_PIPE;
                }
            } else {
                errorInfo.code = ErrorCode.CHANNEL_TCP_CONNRESET;
            }
        } else {
            errorInfo.code = ErrorCode.CHANNEL_BOSH_EXCEPTION;
            if (message != null && message.startsWith("Terminal binding condition encountered: item-not-found")) {
                errorInfo.code = ErrorCode.CHANNEL_BOSH_ITEMNOTFIND;
            }
        }
        if (errorInfo.code == ErrorCode.CHANNEL_TCP_ERR || errorInfo.code == ErrorCode.CHANNEL_XMPPEXCEPTION || errorInfo.code == ErrorCode.CHANNEL_BOSH_EXCEPTION) {
            errorInfo.message = str;
        }
        return errorInfo;
    }
}
