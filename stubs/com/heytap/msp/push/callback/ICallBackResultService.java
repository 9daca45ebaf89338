// Stand-in for the OPPO/HeyTap MSP Push SDK (com.heytap.msp.push.callback): results of HeytapPushManager calls.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerID);

    void onUnRegister(int code);

    void onSetPushTime(int code, String result);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message);
}
