/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): the answer to a request.
 */
package com.hihonor.cloudservice.common.handler;

import android.os.Bundle;

import com.hihonor.honorid.core.helper.handler.ErrorStatus;

public interface CloudRequestHandler {
    void onError(ErrorStatus errorStatus);

    void onFinish(Bundle data);
}
