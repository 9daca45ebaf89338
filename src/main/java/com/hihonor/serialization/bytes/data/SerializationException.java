/*
 * Unchecked error type for the serialization code; since it extends Error, catch blocks for
 * Exception do not catch it.
 */
package com.hihonor.serialization.bytes.data;

public class SerializationException extends java.lang.Error {

    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Returns rather than throws, so callers write throw SerializationException.rethrow(...); it
     * walks the cause links and reuses the first SerializationException found, otherwise it wraps
     * cause with message.
     */
    public static SerializationException rethrow(String message, Throwable cause) {
        Throwable throwable = cause;
        while (throwable != null) {
            if (throwable instanceof SerializationException) {
                return (SerializationException) throwable;
            }
            throwable = throwable.getCause();
        }
        return new SerializationException(message, cause);
    }

}
