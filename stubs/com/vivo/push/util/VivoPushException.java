// Stand-in for the vivo Push SDK (com.vivo.push.util): error of PushClient.initialize.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
