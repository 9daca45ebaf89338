/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): the answer to a sign-in.
 */
package com.hihonor.cloudservice.common.internal;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface LoginHandler {
    void onLogin(CloudAccount[] accounts, int index);

    void onLogout(CloudAccount[] accounts, int index);

    void onError(ErrorStatus errorStatus);
}
