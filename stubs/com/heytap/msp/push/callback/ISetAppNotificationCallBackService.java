// Stand-in for the OPPO/HeyTap MSP Push SDK (com.heytap.msp.push.callback): result of enableAppNotificationSwitch.
package com.heytap.msp.push.callback;

public interface ISetAppNotificationCallBackService {
    void onSetAppNotificationSwitch(int code);
}
