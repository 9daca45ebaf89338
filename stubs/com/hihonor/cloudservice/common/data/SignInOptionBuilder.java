/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): builds the options of a sign-in.
 */
package com.hihonor.cloudservice.common.data;

import java.util.List;

public class SignInOptionBuilder {
    String appId;
    int loginChannel;
    List<String> scopes;
    String loginLevel;
    boolean requireAccessToken;
    boolean requireAuthCode = true;

    public SignInOptionBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public SignInOptionBuilder setLoginChannel(int loginChannel) {
        this.loginChannel = loginChannel;
        return this;
    }

    public SignInOptionBuilder setScopes(List<String> scopes) {
        this.scopes = scopes;
        return this;
    }

    public SignInOptionBuilder setLoginLevel(String loginLevel) {
        this.loginLevel = loginLevel;
        return this;
    }

    public SignInOptionBuilder setRequireAccessToken(boolean requireAccessToken) {
        this.requireAccessToken = requireAccessToken;
        return this;
    }

    public SignInOptionBuilder setRequireAuthCode(boolean requireAuthCode) {
        this.requireAuthCode = requireAuthCode;
        return this;
    }

    public SignInOptions createParams() {
        return new SignInOptions(this);
    }
}
