/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): a result carrying the ID
 * token the page hands back.
 */
package com.hihonor.honorid.lite.result;

public class ChkUserPasswordResult extends Result {
    private String idToken;

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }
}
