/*
 * Request body that carries one app auth code, set only through the constructor.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model.auth;

import androidx.annotation.Keep;

@Keep
public class AuthCodeRequest {
    /**
     * app认证code
     */
    private String code;

    public AuthCodeRequest(String authCode) {
        this.code = authCode;
    }
}
