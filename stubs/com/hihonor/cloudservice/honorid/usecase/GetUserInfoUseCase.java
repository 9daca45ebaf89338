/*
 * STAND-IN for the vendor account SDK (the system account service; not in the first commit): answers the user information of the account.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.cloudservice.common.handler.CloudRequestHandler;
import com.hihonor.honorid.core.data.HonorAccount;

public class GetUserInfoUseCase {
    private final HonorAccount account;
    private final CloudRequestHandler handler;

    public GetUserInfoUseCase(Context context, HonorAccount account, CloudRequestHandler handler) {
        this.account = account;
        this.handler = handler;
    }

    public void run(RequestValues values) {
        Bundle data = new Bundle();
        data.putString("userID", account.getUserId());
        data.putString("queryRange", values.queryRange);
        handler.onFinish(data);
    }

    public static class RequestValues {
        final String queryRange;

        public RequestValues(String queryRange) {
            this.queryRange = queryRange;
        }
    }
}
