/*
 * STAND-IN for the vendor sign-in service (the system account app and the lite web sign-in pages):
 * it signs in one test account and hands back an authorization code that the backend stand-in
 * exchanges for tokens ("TEST_AUTH_" + userId + "_" + a nonce), or reports a cancel or a failure
 * when a test asks for one. The system account app counts as installed only when a test says so.
 */
package com.hihonor.honorid.standin;

import java.util.UUID;

public final class SignInStandIn {
    public enum Outcome { SIGN_IN, CANCEL, FAIL }

    public static volatile Outcome outcome = Outcome.SIGN_IN;
    public static volatile String userId = "10086001";
    public static volatile String accountName = "test-user@example.invalid";
    public static volatile String serviceCountry = "CN";
    public static volatile boolean systemAccountInstalled = false;
    public static volatile boolean signedIn = false;
    /** The SDK's codes: 3002 (lite: -100) is a cancel; the failure reports this one. */
    public static volatile int failureCode = 5;

    private SignInStandIn() {
    }

    public static String issueAuthCode() {
        return "TEST_AUTH_" + userId + "_" + UUID.randomUUID().toString().replace("-", "");
    }

    public static String deviceId() {
        return "standin-device-" + userId;
    }
}
