/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): the answer to "is an account signed in".
 */
package com.hihonor.cloudservice.common.handler;

public interface LoginStateCallback {
    void result(boolean isLogin, int loginLevel);

    void timeout();
}
