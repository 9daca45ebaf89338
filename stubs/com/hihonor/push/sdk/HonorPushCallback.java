// Stand-in for the vendor push SDK (com.hihonor.push.sdk): result callback of HonorPushClient calls.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
