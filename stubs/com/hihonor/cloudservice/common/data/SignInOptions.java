/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): the options of a sign-in.
 */
package com.hihonor.cloudservice.common.data;

import java.util.List;

public class SignInOptions {
    public final String appId;
    public final int loginChannel;
    public final List<String> scopes;
    public final String loginLevel;
    public final boolean requireAccessToken;
    public final boolean requireAuthCode;

    SignInOptions(SignInOptionBuilder builder) {
        appId = builder.appId;
        loginChannel = builder.loginChannel;
        scopes = builder.scopes;
        loginLevel = builder.loginLevel;
        requireAccessToken = builder.requireAccessToken;
        requireAuthCode = builder.requireAuthCode;
    }
}
